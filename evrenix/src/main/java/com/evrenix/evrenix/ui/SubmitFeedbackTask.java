/*
 * Sends the text through AppApi.submitFeedback and returns true once that call comes back; an
 * AsyncException from it goes out instead.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.AppApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;

/**
 * Sends the feedback.
 */
class SubmitFeedbackTask extends AsyncRequest<Boolean> {
	private final String feedback;

	SubmitFeedbackTask(FeedBackActivity activity, String feedback) {
		this.feedback = feedback;
	}

	@Override
	protected Boolean load() throws AsyncException {
		AppApi.submitFeedback(feedback);
		return true;
	}
}
