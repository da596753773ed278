/*
 * Click handler on the active orders screen that opens HistoryOrderActivity.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the past orders.
 */
class HistoryOrdersListener implements View.OnClickListener {
	private final ActiveOrderActivity activity;

	HistoryOrdersListener(ActiveOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Plain startActivity, so no result comes back to refresh this screen.
		activity.startActivity(new Intent(activity, HistoryOrderActivity.class));
	}
}
