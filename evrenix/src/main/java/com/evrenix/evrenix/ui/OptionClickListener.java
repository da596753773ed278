/*
 * Toggles one complaint option on click: the option at this position is added to or removed from
 * the activity's selectedOptions map, then the checkbox is set from that map.
 */
package com.evrenix.evrenix.ui;

import android.view.View;
import android.widget.CheckBox;

/**
 * Ticks or unticks a complaint option.
 */
class OptionClickListener implements View.OnClickListener {
	private final ComplaintActivity activity;
	private final int position;
	private final CheckBox checkBox;

	OptionClickListener(ComplaintActivity activity, int position, CheckBox checkBox) {
		this.activity = activity;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if (activity.isOptionSelected(position)) {
			activity.selectedOptions.remove(position);
		} else {
			activity.selectedOptions.put(position, activity.complaintOptions[position]);
		}
		// The box is set from the map's state, not flipped, so it cannot drift out of step with
		// what will be submitted.
		checkBox.setChecked(activity.isOptionSelected(position));
	}
}
