/*
 * Ends the active orders refresh and, when orders arrived, replaces the screen's list and redraws
 * it.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Order;

import java.util.List;

/**
 * Shows the loaded orders in place of the old list.
 */
class LoadOrdersCallback implements AfterInit<List<Order>> {
	private final ActiveOrderActivity activity;

	LoadOrdersCallback(ActiveOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(List<Order> orders) {
		// The spinner stops before the null check, so a failed load does not leave it running.
		activity.listHolder.pullToRefresh.onRefreshComplete();
		if (orders == null) return;
		activity.orders.clear();
		activity.orders.addAll(orders);
		activity.adapter.notifyDataSetChanged();
	}
}
