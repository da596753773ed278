package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.EvaluateBean;

import java.util.List;

/**
 * Loads a page of the driver's evaluations: the newest on a refresh, else those older than the
 * oldest shown.
 */
class EvaluationListTask extends AsyncRequest<List<EvaluateBean>> {
	private final long orderId;
	private final long lastId;

	EvaluationListTask(TripDetailActivity activity, boolean refresh) {
		this.orderId = activity.order.getId();
		this.lastId = refresh ? Long.MAX_VALUE : activity.minEvaluationId(activity.evaluations);
	}

	@Override
	protected List<EvaluateBean> load() throws AsyncException {
		return OrderApi.findEvaluations(orderId, lastId);
	}
}
