package com.evrenix.evrenix.fragment;

import android.view.View;

/**
 * The second guide page, tapped: the drawer closes and the last page takes the second's place.
 */
class Temp2ClickListener implements View.OnClickListener {
	private final TempFragment2 fragment;

	Temp2ClickListener(TempFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.drawerLayout.closeDrawers();
		fragment.nextFragment = new TempFragment3();
		fragment.getFragmentManager().beginTransaction().replace(fragment.getId(), fragment.nextFragment).commit();
	}
}
