package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * Shows the order as loaded; while a driver comes, follows the driver; asked to, offers a
 * finished trip's rating.
 */
class OrderDetailHandler implements AfterInit<Order> {
	final OrderDetailActivity activity;
	private final LoadingDialog dialog;
	private final boolean showDialog;

	OrderDetailHandler(OrderDetailActivity activity, LoadingDialog dialog, boolean showDialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.showDialog = showDialog;
	}

	@Override
	public void call(Order order) {
		dialog.dismiss();
		if (order == null || activity.isFinishing()) return;
		activity.order = order;
		activity.refreshOrderView();
		if (!activity.requesting) {
			// one chain of driver polls: a pending one is replaced
			activity.handler.removeCallbacksAndMessages(null);
			activity.loadDriverLocation();
		}
		if (showDialog && order.getState() == Order.STATE.COMPLETE) {
			activity.showRatingDialog();
		}
	}
}
