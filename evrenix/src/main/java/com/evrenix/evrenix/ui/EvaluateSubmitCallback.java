/*
 * Runs after the rating request: it hides the progress, and on success reports through
 * SubmitCallback.told, returns RESULT_OK with the submitted score and closes.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.content.Intent;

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
		// Comes before the null check so a failed request still clears the progress.
		token.dismiss();
		if (order == null) return;
		SubmitCallback.told(activity, "评价成功", order);
		// EvaluateSubmitTask sets pendingScore when it is built, so rating 4 stars puts score 4
		// into the result.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("score", activity.pendingScore));
		activity.finish();
	}
}
