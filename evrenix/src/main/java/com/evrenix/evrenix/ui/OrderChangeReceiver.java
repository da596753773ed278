package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that an order changed ("order_change", with its "order_id"): the order screen showing it
 * loads it again, the active orders list reloads.
 */
class OrderChangeReceiver extends BroadcastReceiver {
	private final OrderDetailActivity detail;
	private final ActiveOrderActivity list;

	OrderChangeReceiver(OrderDetailActivity detail) {
		this.detail = detail;
		this.list = null;
	}

	OrderChangeReceiver(ActiveOrderActivity list) {
		this.detail = null;
		this.list = list;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (list != null) {
			list.listHolder.pullToRefresh.setRefreshing();
			list.onPullDownToRefresh(list.listHolder.pullToRefresh);
		} else if (intent.getLongExtra("order_id", 0) == detail.order.getId()) {
			detail.refreshOrderDetail(false);
		}
	}
}
