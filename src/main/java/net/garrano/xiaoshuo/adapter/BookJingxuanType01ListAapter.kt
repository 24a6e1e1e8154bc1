/*
 * Binds each XiaoshuoListModel into the item_list_jingxuan row. The title is parsed as HTML, the
 * subtitle is set as plain text, and the cover URL is passed to the Fresco SimpleDraweeView to
 * load.
 */
package net.garrano.xiaoshuo.adapter

import android.net.Uri
import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.model.XiaoshuoListModel

/**
 * 每日精选展示办卡
 */
class BookJingxuanType01ListAapter : BaseQuickAdapter<XiaoshuoListModel, BaseViewHolder>(R.layout.item_list_jingxuan) {
    override fun convert(helper: BaseViewHolder?, item: XiaoshuoListModel?) {
        item?.run {
            // Items with a null title return here, so none of the row's views are updated for
            // them.
            title ?: return

            helper?.setText(R.id.titleTv, Html.fromHtml(title))
            helper?.setText(R.id.introTv,subTitle)

            val picView = helper?.getView<SimpleDraweeView>(R.id.pic)
            picView?.setImageURI(Uri.parse(coverUrl))

        }
    }


}
