package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Follows the dispatch of the order just published: the seconds left for drivers to take it, or
 * that nobody did.
 */
class OrderCountdownReceiver extends BroadcastReceiver {
	private final OrderDetailActivity activity;

	OrderCountdownReceiver(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra("order_id", 0);
		if (activity.order.getId() == 0 && id > 0) {
			// the published order's id, which the server gave it
			activity.order.setId(id);
		}
		if ("order_core_time_count".equals(intent.getAction())) {
			activity.cancelHint.setVisibility(View.VISIBLE);
			activity.cancelHint.setText("正在为您调度司机，剩余" + intent.getIntExtra("count", 0) + "秒");
		} else {
			Toast.makeText(activity, intent.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
			if (activity.order.getId() > 0) {
				activity.refreshOrderDetail(false);
			} else {
				activity.finish();
			}
		}
	}
}
