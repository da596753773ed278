package com.evrenix.evrenix.ui;

/**
 * Leaves the splash screen once its time is up.
 */
class SplashDelayTask implements Runnable {
	private final SplashActivity activity;

	SplashDelayTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.startNextActivity();
		}
	}
}
