/*
 * Tells the search-history adapter that its data changed, so the list redraws from the activity's
 * current history.
 */
package com.evrenix.evrenix.ui;

/**
 * Redraws the search history.
 */
class RefreshRunnable implements Runnable {
	private final PublishNowOrderActivity activity;

	RefreshRunnable(PublishNowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.historyAdapter.notifyDataSetChanged();
	}
}
