package com.evrenix.evrenix.ui;

import android.view.View;

/**
 * Takes the "hold to talk" hint down once recording has begun.
 */
class HideHintRunnable implements Runnable {
	private final PublishNowOrderActivity activity;

	HideHintRunnable(PublishNowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.voiceHint.setVisibility(View.GONE);
	}
}
