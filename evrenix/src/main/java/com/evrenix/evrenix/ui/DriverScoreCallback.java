/*
 * Fills the rating screen's driver stars and score label from the driver info JSON.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.google.gson.JsonObject;

/**
 * Shows the driver's score on the driver card.
 */
class DriverScoreCallback implements AfterInit<JsonObject> {
	private final EvaluateRateActivity activity;

	DriverScoreCallback(EvaluateRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(JsonObject info) {
		if (info == null) return;
		// Needs a numeric score field, so a score of 4 shows four stars and the label 4分.
		int score = info.get("score").getAsInt();
		activity.driverRating.setRating(score);
		activity.ratingLabel.setText(score + "分");
	}
}
