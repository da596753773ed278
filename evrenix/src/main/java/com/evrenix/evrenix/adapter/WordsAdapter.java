/*
 * Adapts the list of preset notes for a list or grid view, using as each cell the platform's
 * one-line simple_list_item_1 row, whose root is the TextView itself.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrenix.evrenix.bean.Words;

import java.util.List;

/**
 * The preset notes a passenger can leave the driver, one to a cell.
 */
public class WordsAdapter extends BaseAdapter {

	private final Context context;
	private final List<Words> words;

	public WordsAdapter(Context context, List<Words> words) {
		this.context = context;
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Words getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on simple_list_item_1 having a TextView as its root; recycled views are
		// cast the same way, so every view handed back must come from this adapter.
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		cell.setText(getItem(position).words);
		return cell;
	}
}
