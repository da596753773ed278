package com.evrenix.evrenix.ui;

import android.text.Editable;

/**
 * Counts down the characters left of the note's 20.
 */
class InputWatcher extends AfterTextWatcher {
	private final AccessibleCommActivity activity;

	InputWatcher(AccessibleCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.countText.setText(String.valueOf(20 - s.length()));
	}
}
