/*
 * List adapter that reads the rating screen's menuItems and selectedTags on every call, so the
 * activity changes those collections and then notifies this adapter to redraw.
 */
package com.evrenix.evrenix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.EvaluateMenu;

/**
 * The tags of the stars given, each checked while chosen.
 */
class EvaluateMenuAdapter extends BaseAdapter {
	private final EvaluateRateActivity activity;

	EvaluateMenuAdapter(EvaluateRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.menuItems.size();
	}

	@Override
	public EvaluateMenu getItem(int position) {
		return activity.menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Because the position is the id, ids hold only while menuItems stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given, and otherwise inflates item_evaluate_tag
		// without attaching it, since the list attaches it.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_evaluate_tag, parent, false);
		CheckedTextView tag = (CheckedTextView) view.findViewById(R.id.tag);
		tag.setText(getItem(position).title);
		// Checked state is matched by title, so two tags with the same title check and uncheck
		// together.
		tag.setChecked(activity.selectedTags.contains(getItem(position).title));
		return view;
	}
}
