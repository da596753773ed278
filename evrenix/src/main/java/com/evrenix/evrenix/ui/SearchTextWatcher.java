package com.evrenix.evrenix.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches companies as the keyword is typed.
 */
class SearchTextWatcher implements TextWatcher {
	private final CompanyInputActivity activity;

	SearchTextWatcher(CompanyInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchCompanies();
	}
}
