package com.evrenix.evrenix.fragment;

import android.view.View;

/**
 * The last guide page, tapped: the guide ends.
 */
class Temp3ClickListener implements View.OnClickListener {
	private final TempFragment3 fragment;

	Temp3ClickListener(TempFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
	}
}
