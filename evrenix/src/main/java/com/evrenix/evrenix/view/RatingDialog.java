package com.evrenix.evrenix.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * A dialog whose content is a view of the caller's, such as the rating stars.
 */
public class RatingDialog {

	private final AlertDialog dialog;

	RatingDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public AlertDialog getDialog() {
		return dialog;
	}

	public void setContentView(View view) {
		dialog.setView(view);
	}

	public void show() {
		dialog.show();
	}
}
