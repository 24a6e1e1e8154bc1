/*
 * List adapter for XiaoshuoChapterBean rows. Each row gets a CategoryHolderTop, and the row at the
 * position last passed to setChapter gets the selected-chapter styling.
 */
package net.garrano.xiaoshuo.adapter;

import android.view.View;
import android.view.ViewGroup;

import net.garrano.xiaoshuo.model.XiaoshuoChapterBean;

public class Category2Adapter extends Easy2Adapter<XiaoshuoChapterBean> {
    /**
     * Position of the highlighted row. It starts at 0, so the first row is marked until setChapter
     * is called.
     */
    private int currentSelected = 0;

    @Override
    protected ITopViewHolder<XiaoshuoChapterBean> onCreateViewHolder(int viewType) {
        return new CategoryHolderTop();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // The cast requires the base getView to leave a CategoryHolderTop in the row's tag.
        CategoryHolderTop holder = (CategoryHolderTop) convertView.getTag();
        if (position == currentSelected) {
            holder.setSelectedChapter();
        }
        return convertView;
    }

    public void setChapter(int pos) {
        currentSelected = pos;
        // Redraws every row so the newly chosen position gets the selected styling.
        notifyDataSetChanged();
    }
}
