package com.evrenix.evrenix.ui;

/**
 * Loads the score and trip count of the cancelled order's driver.
 */
class LoadTask extends DriverScoreTask {

	LoadTask(CancelDetailActivity activity) {
		super(activity.order.getId());
	}
}
