package net.garrano.xiaoshuo.adapter

import android.net.Uri
import android.text.Html
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import net.garrano.xiaoshuo.R
import net.garrano.xiaoshuo.model.XiaoshuoListModel

/**
 * 本地书籍列表，类型 1 为添加按钮
 */
class LocalAdapter(list: List<XiaoshuoListModel>) : BaseMultiItemQuickAdapter<XiaoshuoListModel, BaseViewHolder>(list) {

    /**
     * View type 1 uses the add-button layout and type 0 the book layout; an item's getItemType()
     * picks which one it gets.
     */
    init {
        addItemType(1, R.layout.item_add)
        addItemType(0, R.layout.item_local)
    }

    override fun convert(helper: BaseViewHolder?, item: XiaoshuoListModel?) {
        item?.run {
            // Only book rows are bound; the add-button row keeps its static layout.
            if (item.getItemType()==0){
                helper?.setText(R.id.titleTv, Html.fromHtml(title))

                val picView = helper?.getView<SimpleDraweeView>(R.id.pic)
                picView?.setImageURI(Uri.parse(coverUrl))
            }
        }
    }


}
