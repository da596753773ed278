package com.evrenix.evrenix.ui;

/**
 * Searches destinations as they are typed; an empty field shows the history again.
 */
class AddressTextWatcher extends KeywordTextWatcher {

	AddressTextWatcher(final PublishNowOrderActivity activity) {
		super(new Runnable() {
			@Override
			public void run() {
				activity.searchAddress();
			}
		}, activity.historyItems, activity.historyList, activity.searchResultList);
	}
}
