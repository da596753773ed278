package com.evrenix.evrenix.ui;

/**
 * While recording, shows the microphone's loudness ten times a second.
 */
class UploadRunnable implements Runnable {
	private final PublishNowOrderActivity activity;

	UploadRunnable(PublishNowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.recordState != 2) return;
		activity.updateVolumeIcon(activity.uploader.getAmplitude() / 2000.0);
		activity.h.postDelayed(this, 100);
	}
}
