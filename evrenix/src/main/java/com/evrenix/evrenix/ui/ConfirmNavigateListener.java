/*
 * Dialog button handler that places the instant order for the destination captured when the dialog
 * was built.
 */
package com.evrenix.evrenix.ui;

import android.content.DialogInterface;

/**
 * Orders the car to the confirmed destination.
 */
class ConfirmNavigateListener implements DialogInterface.OnClickListener {
	private final PublishNowOrderActivity activity;
	private final GeoPointLable destination;

	ConfirmNavigateListener(PublishNowOrderActivity activity, GeoPointLable destination) {
		this.activity = activity;
		this.destination = destination;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any dialog button wired to this listener creates the
		// order.
		activity.createOrder(null, destination);
	}
}
