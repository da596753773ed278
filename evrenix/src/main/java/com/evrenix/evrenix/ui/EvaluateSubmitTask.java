/*
 * Copies the rating screen's stars, tags and comment when built and sends them as one evaluation
 * for the order.
 */
package com.evrenix.evrenix.ui;

import android.text.TextUtils;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;

/**
 * Sends the stars, the chosen tags and the comment.
 */
class EvaluateSubmitTask extends AsyncRequest<Order> {
	private final long orderId;
	private final int score;
	private final String tags, comment;

	EvaluateSubmitTask(EvaluateRateActivity activity) {
		orderId = activity.order.getId();
		// The cast drops half stars, so a rating of 3.5 is sent as 3.
		score = (int) activity.ratingBar.getRating();
		// Kept on the activity so that EvaluateSubmitCallback can return it to the caller.
		activity.pendingScore = score;
		// Tags A and B become "A,B", and no tags give an empty string.
		tags = TextUtils.join(",", activity.selectedTags);
		comment = activity.commentInput.getText().toString();
	}

	@Override
	protected Order load() throws AsyncException {
		return OrderApi.evaluateOrder(orderId, score, tags, comment);
	}
}
