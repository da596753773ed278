package com.evrenix.evrenix.ui;

/**
 * Takes down the "too long" hint.
 */
class LongDurationRunnable extends ShortDurationRunnable {

	LongDurationRunnable(PublishNowOrderActivity activity) {
		super(activity);
	}
}
