package com.evrenix.evrenix.ui;

import android.view.View;

/**
 * After a tap on the microphone: the button is back, with the hint to hold the press area and talk.
 */
class MicRunnable implements Runnable {
	private final PublishNowOrderActivity activity;

	MicRunnable(PublishNowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.micButton.setBackgroundResource(0);
		activity.voiceHint.setVisibility(View.VISIBLE);
	}
}
