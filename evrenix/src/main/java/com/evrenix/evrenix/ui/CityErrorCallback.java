package com.evrenix.evrenix.ui;

/**
 * Shows the instant-order screen's search history in place of the results, when there is any.
 */
class CityErrorCallback extends LoadHistoryCallback {

	CityErrorCallback(PublishNowOrderActivity activity) {
		super(activity.historyItems, activity.historyAdapter, activity.historyList, activity.searchResultList);
	}
}
