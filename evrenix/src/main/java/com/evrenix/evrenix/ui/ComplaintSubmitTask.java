/*
 * Background request that posts complaint text for an order and reports success as true.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;

/**
 * Sends the complaint about the order.
 */
class ComplaintSubmitTask extends AsyncRequest<Boolean> {
	private final long orderId;
	private final String content;

	ComplaintSubmitTask(ComplaintActivity activity) {
		// The id and the text are read when the task is built, so later edits on the screen are
		// not sent.
		this.orderId = activity.order.getId();
		this.content = activity.complaintText;
	}

	@Override
	protected Boolean load() throws AsyncException {
		OrderApi.complain(orderId, content);
		// Getting here means complain did not throw, because a failure surfaces as AsyncException.
		return true;
	}
}
