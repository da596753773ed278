package com.evrenix.evrenix.ui;

/**
 * Ends the recording: a note of a valid length is uploaded, any other dropped; the screen is
 * ready to record again.
 */
class ResetRecordRunnable implements Runnable {
	private final PublishNowOrderActivity activity;

	ResetRecordRunnable(PublishNowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploader.stop(!activity.durationInvalid);
		activity.recordState = 1;
	}
}
