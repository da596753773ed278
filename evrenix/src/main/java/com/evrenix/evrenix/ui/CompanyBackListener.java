package com.evrenix.evrenix.ui;

/**
 * Leaves the company search without a company.
 */
class CompanyBackListener extends AddressBackListener {

	CompanyBackListener(CompanyInputActivity activity) {
		super(activity);
	}
}
