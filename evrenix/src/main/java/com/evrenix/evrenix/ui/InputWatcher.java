package com.evrenix.evrenix.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts down the characters left of the note's 20.
 */
class InputWatcher implements TextWatcher {
	private final AccessibleCommActivity activity;

	InputWatcher(AccessibleCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.countText.setText(String.valueOf(20 - s.length()));
	}
}
