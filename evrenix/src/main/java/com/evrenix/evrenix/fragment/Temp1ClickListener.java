package com.evrenix.evrenix.fragment;

import android.view.Gravity;
import android.view.View;

/**
 * The first guide page, tapped: the drawer opens and the second page takes the first's place.
 */
class Temp1ClickListener implements View.OnClickListener {
	private final TempFragment1 fragment;

	Temp1ClickListener(TempFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.drawerLayout.openDrawer(Gravity.END);
		fragment.nextFragment = new TempFragment2(fragment.drawerLayout);
		fragment.getFragmentManager().beginTransaction().replace(fragment.getId(), fragment.nextFragment).commit();
	}
}
