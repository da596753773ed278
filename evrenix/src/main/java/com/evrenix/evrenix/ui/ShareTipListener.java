package com.evrenix.evrenix.ui;

import android.content.DialogInterface;

/**
 * Shares the trip once the passenger agreed to.
 */
class ShareTipListener implements DialogInterface.OnClickListener {
	private final TripDetailActivity activity;

	ShareTipListener(TripDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openShare();
	}
}
