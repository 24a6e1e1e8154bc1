/*
 * Holds one chapter row for a list adapter such as Easy2Adapter: createItemView inflates the row,
 * initView then finds its title, and onBind writes the chapter title in the normal text colour.
 */
package net.garrano.xiaoshuo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.garrano.xiaoshuo.R;
import net.garrano.xiaoshuo.model.XiaoshuoChapterBean;

/**
 * One chapter row of the reader's drawer; the current chapter is shown in the marked colour.
 */
public class CategoryHolderTop implements ITopViewHolder<XiaoshuoChapterBean> {
    private View itemView;
    private TextView titleTv;

    @Override
    public View createItemView(ViewGroup viewGroup) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mulu, viewGroup, false);
        return itemView;
    }

    @Override
    public void initView() {
        titleTv = itemView.findViewById(R.id.titleTv);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onBind(XiaoshuoChapterBean data, int position) {
        // The colour is reset on every bind because rows are reused, and a marked row would
        // otherwise keep its mark.
        titleTv.setText(data.getTitle());
        titleTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text));
    }

    /**
     * Call this after onBind for the current chapter's row, since the next bind resets the colour.
     */
    public void setSelectedChapter() {
        titleTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.read_chapter_selected));
    }
}
