/*
 * Background request for the evaluation content, which EvaluateMenuCallback stores on the rating
 * screen.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.EvaluateContent;

/**
 * Loads the tags offered for each number of stars.
 */
class EvaluateMenuTask extends AsyncRequest<EvaluateContent> {

	EvaluateMenuTask(EvaluateRateActivity activity) {
	}

	@Override
	protected EvaluateContent load() throws AsyncException {
		// Does not depend on any order, so every order requests the same content.
		return OrderApi.findEvaluateContent();
	}
}
