/*
 * Puts a company search result into the activity's companies list and adapter through
 * ListCallback.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.bean.Company;

/**
 * Shows the companies found.
 */
class SearchCompaniesCallback extends ListCallback<Company> {

	SearchCompaniesCallback(CompanyInputActivity activity) {
		super(activity.companies, activity.adapter);
	}
}
