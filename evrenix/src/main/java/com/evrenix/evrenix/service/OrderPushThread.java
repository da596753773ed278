package com.evrenix.evrenix.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.bean.Order;

/**
 * Publishes an instant order and follows its dispatch: while no driver has taken it, it
 * broadcasts the seconds left ("order_core_time_count"); once a driver takes it, "order_change";
 * when publishing fails or nobody takes it in time (the order is then cancelled),
 * "order_core_publish_fail". Each broadcast carries the order's "order_id".
 */
public class OrderPushThread extends Thread {

	/** How long drivers have to take the order. */
	static final int DISPATCH_SECONDS = 60;

	private final Context context;
	private final Order order;

	public OrderPushThread(Context context, Order order) {
		this.context = context.getApplicationContext();
		this.order = order;
	}

	@Override
	public void run() {
		Order published;
		try {
			published = OrderApi.publishOrder(order);
		} catch (AsyncException e) {
			broadcast(new Intent("order_core_publish_fail").putExtra("msg", e.getMessage()));
			return;
		}
		long id = published.getId();
		OrderManager.getInstance().setCurrentOrder(published);
		try {
			for (int left = DISPATCH_SECONDS; left > 0; left--) {
				broadcast(new Intent("order_core_time_count").putExtra("order_id", id).putExtra("count", left));
				Thread.sleep(1000);
				Order now = load(id);
				if (now != null && now.getState() != Order.STATE.UN_HANDLE) {
					OrderManager.getInstance().setCurrentOrder(null);
					broadcast(new Intent("order_change").putExtra("order_id", id));
					return;
				}
			}
			OrderApi.cancelOrder(id, 0, "无司机接单");
			broadcast(new Intent("order_core_publish_fail").putExtra("order_id", id).putExtra("msg", "附近暂无司机接单"));
		} catch (InterruptedException | AsyncException e) {
			broadcast(new Intent("order_core_publish_fail").putExtra("order_id", id).putExtra("msg", "订单调度中断"));
		} finally {
			OrderManager.getInstance().setCurrentOrder(null);
		}
	}

	private Order load(long id) {
		try {
			return OrderApi.findOrderById(null, id);
		} catch (AsyncException e) {
			return null;
		}
	}

	private void broadcast(Intent intent) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
