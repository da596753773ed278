/*
 * Base of the list adapters: subclasses supply title and detail for an item, and getView puts them
 * into the platform's simple_list_item_2 row, reusing a recycled row when the list offers one.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list whose rows show a title and a line under it.
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {

	protected final Context context;
	/**
	 * Kept as given, not copied, so changes a subclass makes to it, such as HistoryAdapter's
	 * removals, show after notifyDataSetChanged.
	 */
	protected final List<T> items;

	protected TwoLineAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	protected abstract CharSequence title(T item);

	protected abstract CharSequence detail(T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		T item = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(title(item));
		((TextView) row.findViewById(android.R.id.text2)).setText(detail(item));
		return row;
	}
}
