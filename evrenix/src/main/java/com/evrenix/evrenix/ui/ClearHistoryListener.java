/*
 * Click handler that empties an address screen's search history by calling removeHistory once for
 * each place.
 */
package com.evrenix.evrenix.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * Removes every place from the search history.
 */
class ClearHistoryListener implements View.OnClickListener {
	private final AddressInputActivity activity;

	ClearHistoryListener(AddressInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Loops over a copy so that removeHistory can change historyItems without breaking the
		// iteration.
		for (GeoPointLable item : new ArrayList<GeoPointLable>(activity.historyItems)) {
			activity.removeHistory(item);
		}
	}
}
