/*
 * Copies the tapped preset note's text into AccessibleCommActivity's input field.
 */
package com.evrenix.evrenix.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped preset note becomes the note.
 */
class WordClickListener implements AdapterView.OnItemClickListener {
	private final AccessibleCommActivity activity;

	WordClickListener(AccessibleCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes wordsList directly, so the rows must match that list one to
		// one.
		activity.inputEdit.setText(activity.wordsList.get(position).words);
		// Puts the cursor after the copied text.
		activity.inputEdit.setSelection(activity.inputEdit.length());
	}
}
