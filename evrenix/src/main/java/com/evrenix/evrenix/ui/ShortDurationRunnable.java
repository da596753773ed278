/*
 * Hides the too-short hint and the recording panel and clears durationInvalid. Since
 * ResetRecordRunnable uploads only while that flag is false, the next note can be uploaded.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

/**
 * Takes down the "too short" hint.
 */
class ShortDurationRunnable implements Runnable {
	private final PublishNowOrderActivity activity;

	ShortDurationRunnable(PublishNowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.durationHint.setVisibility(View.GONE);
		activity.recordingPanel.setVisibility(View.GONE);
		activity.durationInvalid = false;
	}
}
