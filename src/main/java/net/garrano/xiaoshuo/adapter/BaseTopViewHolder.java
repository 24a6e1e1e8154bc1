/*
 * RecyclerView holder that stores an ITopViewHolder delegate in its public holder field and calls
 * the delegate's initView once, at construction.
 */
package net.garrano.xiaoshuo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseTopViewHolder<T> extends RecyclerView.ViewHolder {
    public ITopViewHolder<T> holder;

        public BaseTopViewHolder(View itemView, ITopViewHolder<T> ihl) {
            super(itemView);
            holder = ihl;
            ihl.initView();
        }
    }
