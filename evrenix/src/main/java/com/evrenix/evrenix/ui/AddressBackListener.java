package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.view.View;

/**
 * Leaves a picker (of a place, of a company) without a pick.
 */
class AddressBackListener implements View.OnClickListener {
	private final Activity activity;

	AddressBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
