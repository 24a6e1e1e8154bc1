/*
 * Feeds a ListView from a private copy of a list. getView builds an ITopViewHolder only when no
 * recycled row is given, stores it as the row's tag, and binds the item on every call.
 */
package net.garrano.xiaoshuo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list; each row's ITopViewHolder is kept as the row's tag.
 */
public abstract class Easy2Adapter<T> extends BaseAdapter {
    private final List<T> mList = new ArrayList<>();

    protected abstract ITopViewHolder<T> onCreateViewHolder(int viewType);

    /**
     * Copies the entries, so later changes to the caller's list show only after another refresh.
     */
    public void refreshItems(List<T> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ITopViewHolder<T> holder;
        // The holder's view must exist before initView looks up its children. The tag must be set
        // so that a recycled row gives back the same holder.
        if (convertView == null) {
            holder = onCreateViewHolder(getItemViewType(position));
            convertView = holder.createItemView(parent);
            convertView.setTag(holder);
            holder.initView();
        } else {
            holder = (ITopViewHolder<T>) convertView.getTag();
        }
        holder.onBind(getItem(position), position);
        return convertView;
    }
}
