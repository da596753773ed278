package com.evrenix.evrenix.ui;

import android.view.View;

/**
 * Leaves the place picker without a place.
 */
class AddressBackListener implements View.OnClickListener {
	private final AddressInputActivity activity;

	AddressBackListener(AddressInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
