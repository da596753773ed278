/*
 * After every edit of the keyword field, calls the activity's searchCompanies, so each keystroke
 * starts a search.
 */
package com.evrenix.evrenix.ui;

import android.text.Editable;

/**
 * Searches companies as the keyword is typed.
 */
class SearchTextWatcher extends AfterTextWatcher {
	private final CompanyInputActivity activity;

	SearchTextWatcher(CompanyInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchCompanies();
	}
}
