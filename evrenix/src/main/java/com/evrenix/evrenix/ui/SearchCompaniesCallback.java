package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Company;

import java.util.List;

/**
 * Shows the companies found.
 */
class SearchCompaniesCallback implements AfterInit<List<Company>> {
	private final CompanyInputActivity activity;

	SearchCompaniesCallback(CompanyInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(List<Company> companies) {
		if (companies == null) return;
		activity.companies.clear();
		activity.companies.addAll(companies);
		activity.adapter.notifyDataSetChanged();
	}
}
