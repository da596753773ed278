package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.util.RequestToken;

/**
 * The rating went through: the stars go back to the caller, and the screen closes.
 */
class EvaluateSubmitCallback implements AfterInit<Order> {
	private final EvaluateRateActivity activity;
	private final RequestToken token;

	EvaluateSubmitCallback(EvaluateRateActivity activity, RequestToken token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void call(Order order) {
		token.dismiss();
		if (order == null) return;
		Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("order_change").putExtra("order_id", order.getId()));
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("score", activity.pendingScore));
		activity.finish();
	}
}
