/*
 * Callbacks that a row delegate supplies: building its item view, one-time setup, handling clicks,
 * and binding one data item at a position.
 */
package net.garrano.xiaoshuo.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ITopViewHolder<T> {
	View createItemView(ViewGroup viewGroup);
	void initView();
	void onClick();
	void onBind(T data, int position);
}
