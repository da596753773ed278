/*
 * Returns the companies that UserApi.searchCompanies finds for the keyword. The keyword is fixed
 * when the task is built, so each new search needs a new task.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Company;

import java.util.List;

/**
 * Searches the companies whose name holds the keyword.
 */
class SearchCompaniesTask extends AsyncRequest<List<Company>> {
	private final String keyword;

	SearchCompaniesTask(CompanyInputActivity activity, String keyword) {
		this.keyword = keyword;
	}

	@Override
	protected List<Company> load() throws AsyncException {
		return UserApi.searchCompanies(keyword);
	}
}
