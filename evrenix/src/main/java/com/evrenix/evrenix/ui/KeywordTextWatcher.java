/*
 * Reacts to each edit of an address keyword: any text runs the search callback, and clearing the
 * field brings the history list back over the results when history exists. The address screen
 * builds it through the first constructor, and the second takes the search action and views
 * directly.
 */
package com.evrenix.evrenix.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

/**
 * Searches as the keyword is typed; an empty keyword shows the history again.
 */
class KeywordTextWatcher implements TextWatcher {
	private final Runnable search;
	private final List<GeoPointLable> historyItems;
	private final View historyList;
	private final View resultList;

	KeywordTextWatcher(final AddressInputActivity activity) {
		// Wraps searchPoi in a Runnable so that the watcher itself only needs a search action and
		// two views.
		this(new Runnable() {
			@Override
			public void run() {
				activity.searchPoi();
			}
		}, activity.historyItems, activity.historyList, activity.poiList);
	}

	KeywordTextWatcher(Runnable search, List<GeoPointLable> historyItems, View historyList, View resultList) {
		this.search = search;
		this.historyItems = historyItems;
		this.historyList = historyList;
		this.resultList = resultList;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			search.run();
		} else if (!historyItems.isEmpty()) {
			historyList.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
