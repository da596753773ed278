package com.evrenix.evrenix.view;

import android.app.Activity;

/**
 * The pull-to-refresh list of a screen under the name the trip detail uses.
 */
public class PullListLayout extends RefreshListView {

	private PullListLayout(Activity activity) {
		super(activity);
	}

	public static PullListLayout create(Activity activity) {
		return new PullListLayout(activity);
	}
}
