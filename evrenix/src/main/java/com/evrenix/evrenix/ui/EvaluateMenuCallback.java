package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.EvaluateContent;

/**
 * Keeps the tag sets and shows the one for the stars already given.
 */
class EvaluateMenuCallback implements AfterInit<EvaluateContent> {
	private final EvaluateRateActivity activity;

	EvaluateMenuCallback(EvaluateRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(EvaluateContent content) {
		if (content == null) return;
		activity.evaluateContent = content;
		activity.onRatingChanged(activity.ratingBar, activity.ratingBar.getRating(), false);
	}
}
