/*
 * Turns stored search keys into place labels in the shared historyItems list, redraws the history
 * adapter and chooses which of the two lists shows. CityErrorCallback reuses it for the
 * instant-order screen through the four-argument constructor.
 */
package com.evrenix.evrenix.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.SearchAddressKey;

import java.util.List;

/**
 * Shows the search history in place of the results, when there is any.
 */
class LoadHistoryCallback implements AfterInit<List<SearchAddressKey>> {
	private final List<GeoPointLable> historyItems;
	private final BaseAdapter historyAdapter;
	private final View historyList;
	private final View resultList;

	LoadHistoryCallback(AddressInputActivity activity) {
		this(activity.historyItems, activity.historyAdapter, activity.historyList, activity.poiList);
	}

	LoadHistoryCallback(List<GeoPointLable> historyItems, BaseAdapter historyAdapter, View historyList, View resultList) {
		this.historyItems = historyItems;
		this.historyAdapter = historyAdapter;
		this.historyList = historyList;
		this.resultList = resultList;
	}

	@Override
	public void call(List<SearchAddressKey> keys) {
		// A failed read leaves the list contents and visibility untouched.
		if (keys == null) return;
		historyItems.clear();
		for (SearchAddressKey key : keys) {
			// The key text becomes the place name, and no city is set.
			historyItems.add(new GeoPointLable(key.getLat(), key.getLog(), key.getKey()));
		}
		historyAdapter.notifyDataSetChanged();
		// Three keys show the history and hide the results, while zero keys hide the history and
		// show the results.
		boolean any = !keys.isEmpty();
		historyList.setVisibility(any ? View.VISIBLE : View.GONE);
		resultList.setVisibility(any ? View.GONE : View.VISIBLE);
	}
}
