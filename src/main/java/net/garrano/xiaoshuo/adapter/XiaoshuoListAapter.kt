/*
 * Binds each XiaoshuoListModel into item_list_xiaoshuo and skips items whose title is null. The
 * title and subtitle go through Html.fromHtml, and Fresco loads the cover URL into the
 * SimpleDraweeView.
 */
package net.garrano.xiaoshuo.adapter

import android.net.Uri
import android.text.Html
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.model.XiaoshuoListModel

/**
 * 小说列表
 */
class XiaoshuoListAapter : BaseQuickAdapter<XiaoshuoListModel, BaseViewHolder>(R.layout.item_list_xiaoshuo) {
    override fun convert(helper: BaseViewHolder?, item: XiaoshuoListModel?) {
        item?.run {
            if (item.title == null){
                return
            }

            helper?.setText(R.id.titleTv, Html.fromHtml(item.title))
            // When author is null or empty, the author line falls back to intro, set as plain text
            // rather than parsed as HTML, so authorTv is rewritten for every item that has a
            // title.
            if (item.author != null && !TextUtils.isEmpty(item.author)){
                helper?.setText(R.id.authorTv, Html.fromHtml(item.author))
            }else{
                helper?.setText(R.id.authorTv,item.intro)
            }
            helper?.setText(R.id.introTv, Html.fromHtml(item.subTitle))

            val picView = helper?.getView<SimpleDraweeView>(R.id.pic)
            picView?.setImageURI(Uri.parse(item.coverUrl))

        }
    }


}
