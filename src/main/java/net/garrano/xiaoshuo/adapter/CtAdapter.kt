package net.garrano.xiaoshuo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.model.XiaoshuoChapterBean

/**
 * 章节目录列表
 */
class CtAdapter : BaseQuickAdapter<XiaoshuoChapterBean, BaseViewHolder>(R.layout.item_mulu) {
    override fun convert(baseViewHolder: BaseViewHolder, item: XiaoshuoChapterBean?) {
        item?.run {
            title ?: return

            baseViewHolder?.setText(R.id.titleTv, title)

        }
        // Runs on every bind after the title is set, so position is always 51 once any row has been
        // bound.
        position = 50;
        incrementPosition()
    }

    var position = 0

    fun incrementPosition() {
        position++;
    }

}
