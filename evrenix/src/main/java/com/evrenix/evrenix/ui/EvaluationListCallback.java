package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.EvaluateBean;

import java.util.List;

/**
 * Shows a page of evaluations: a refresh replaces the list, a further page is added below it.
 */
class EvaluationListCallback implements AfterInit<List<EvaluateBean>> {
	private final TripDetailActivity activity;
	private final boolean refresh;

	EvaluationListCallback(TripDetailActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void call(List<EvaluateBean> page) {
		activity.pullToRefresh.listView.onRefreshComplete();
		if (page == null) return;
		if (refresh) {
			activity.evaluations.clear();
		}
		activity.evaluations.addAll(page);
		activity.tripAdapter.notifyDataSetChanged();
	}
}
