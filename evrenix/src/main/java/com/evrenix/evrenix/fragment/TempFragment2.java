/*
 * Builds a screen-filling view from activity_temp2 and routes taps on the whole view to a
 * Temp2ClickListener that receives this fragment. It keeps a DrawerLayout from its second
 * constructor and a TempFragment3 reference in package-visible fields.
 */
package com.evrenix.evrenix.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.ui.BaseFragment;

public class TempFragment2 extends BaseFragment {
	DrawerLayout drawerLayout;
	TempFragment3 nextFragment;

	public TempFragment2() {
	}

	/**
	 * Stores the drawer layout; when the empty constructor is used, the field stays null.
	 */
	public TempFragment2(DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_temp2, null);
		// The view is inflated without a parent, so its root gets no params from XML; MATCH_PARENT
		// on both axes is set explicitly.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(lp);
		v.setOnClickListener(new Temp2ClickListener(this));
		return v;
	}

	
}
