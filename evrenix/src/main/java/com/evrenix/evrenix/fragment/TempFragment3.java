/*
 * Inflates activity_temp3 with no parent, gives the root MATCH_PARENT on both axes, and passes
 * taps on it to a Temp3ClickListener constructed with this fragment.
 */
package com.evrenix.evrenix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.ui.BaseFragment;

public class TempFragment3 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_temp3, null);
		// Needed because inflating with a null parent drops the layout root's own width and
		// height.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(lp);
		v.setOnClickListener(new Temp3ClickListener(this));
		return v;
	}

}
