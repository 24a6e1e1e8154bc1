/*
 * Binds each XiaoshuoClassifyModel into item_fenlei with its title, a number taken from the row
 * position, and an image that Fresco loads.
 */
package net.garrano.xiaoshuo.adapter

import android.net.Uri
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.model.XiaoshuoClassifyModel

/**
 * 分类列表
 */
class FenleiAapter : BaseQuickAdapter<XiaoshuoClassifyModel, BaseViewHolder>(R.layout.item_fenlei) {
    override fun convert(helper: BaseViewHolder?, item: XiaoshuoClassifyModel?) {
        item?.run {

            helper?.setText(R.id.titleTv, title.toString())
            // absoluteAdapterPosition is zero-based, so the first row reads "1. " and the fifth
            // reads "5. ".
            helper?.setText(R.id.positionTv, "${helper.absoluteAdapterPosition+1}. ")

            val picView = helper?.getView<SimpleDraweeView>(R.id.pic)
            // A null image_link returns after the title and number are set, so the picture view is
            // left untouched.
            if (image_link == null) {
                return
            }
            picView?.setImageURI(Uri.parse(image_link))

        }
    }


}
