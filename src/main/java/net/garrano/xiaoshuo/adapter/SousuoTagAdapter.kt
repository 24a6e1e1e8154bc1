/*
 * Shows each hot-search string in tvTag of item_sousuo_tag. A null entry sets nothing, so the row
 * keeps its earlier text.
 */
package net.garrano.xiaoshuo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.garrano.xiaoshuo.R

/**
 * 热搜
 */
class SousuoTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sousuo_tag) {
    override fun convert(baseViewHolder: BaseViewHolder, str: String?) {
        str?.run {
            baseViewHolder.setText(R.id.tvTag, str)
        }
    }
}
