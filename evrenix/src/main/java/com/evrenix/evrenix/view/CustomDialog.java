package com.evrenix.evrenix.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * A dialog with an icon, a title, two buttons and content the caller sets.
 */
public class CustomDialog {

	private final AlertDialog dialog;

	CustomDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void setContent(View content) {
		dialog.setView(content);
	}

	public void show() {
		dialog.show();
	}
}
