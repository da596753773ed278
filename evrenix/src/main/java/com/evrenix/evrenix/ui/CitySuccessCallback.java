package com.evrenix.evrenix.ui;

/**
 * Reads the instant-order screen's search history, the latest first.
 */
class CitySuccessCallback extends LoadHistoryTask {

	CitySuccessCallback(PublishNowOrderActivity activity) {
		super(activity.historyDb);
	}
}
