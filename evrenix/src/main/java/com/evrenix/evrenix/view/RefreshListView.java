/*
 * Looks up the layout's refresh_list view once and exposes it under two field names.
 */
package com.evrenix.evrenix.view;

import android.app.Activity;

import com.evrenix.evrenix.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The pull-to-refresh list of a list screen (the view refresh_list in its layout).
 */
public class RefreshListView {

	public final PullToRefreshListView pullToRefresh;
	/**
	 * The same object as pullToRefresh.
	 */
	public final PullToRefreshListView listView;

	protected RefreshListView(Activity activity) {
		// Must run after the activity's content view is set, or the lookup finds nothing.
		pullToRefresh = (PullToRefreshListView) activity.findViewById(R.id.refresh_list);
		listView = pullToRefresh;
	}

	public static RefreshListView create(Activity activity) {
		return new RefreshListView(activity);
	}

	public static RefreshListView from(Activity activity) {
		return create(activity);
	}
}
