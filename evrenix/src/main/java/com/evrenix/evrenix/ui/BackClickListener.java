/*
 * Finishes the instant-order screen when its back control is tapped, using the activity given at
 * construction.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

/**
 * Leaves the instant-order screen.
 */
class BackClickListener implements View.OnClickListener {
	private final PublishNowOrderActivity activity;

	BackClickListener(PublishNowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
