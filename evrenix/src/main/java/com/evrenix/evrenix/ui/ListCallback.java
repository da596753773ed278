package com.evrenix.evrenix.ui;

import android.widget.BaseAdapter;

import com.evrenix.evrenix.async.AfterInit;

import java.util.List;

/**
 * Shows what was loaded in place of a list's old items; a failed load leaves the list as it was.
 */
class ListCallback<T> implements AfterInit<List<T>> {
	private final List<T> items;
	private final BaseAdapter adapter;

	ListCallback(List<T> items, BaseAdapter adapter) {
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public void call(List<T> loaded) {
		if (loaded == null) return;
		items.clear();
		items.addAll(loaded);
		adapter.notifyDataSetChanged();
	}
}
