package com.evrenix.evrenix.ui;

/**
 * Loads the score and trip count of the trip's driver.
 */
class TripInfoTask extends DriverScoreTask {

	TripInfoTask(TripDetailActivity activity) {
		super(activity.order.getId());
	}
}
