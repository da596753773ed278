/*
 * Shows each company found by a search as a TwoLineAdapter row with its name as the title.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;

import com.evrenix.evrenix.bean.Company;

import java.util.ArrayList;

/**
 * Companies found by a search.
 */
public class CompanyAdapter extends TwoLineAdapter<Company> {

	public CompanyAdapter(Context context, ArrayList<Company> companies) {
		super(context, companies);
	}

	@Override
	protected CharSequence title(Company company) {
		return company.getName();
	}

	@Override
	protected CharSequence detail(Company company) {
		// The second line is always blank, since a company here carries only an id and a name.
		return "";
	}
}
