/*
 * Fills the cancel detail screen's stars and order count from the driver info JSON.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.google.gson.JsonObject;

/**
 * Shows the driver's score and trip count.
 */
class LoadCallback implements AfterInit<JsonObject> {
	private final CancelDetailActivity activity;

	LoadCallback(CancelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(JsonObject info) {
		if (info == null) return;
		activity.ratingBar.setRating(info.get("score").getAsInt());
		// Needs a numeric order_count, so 12 shows as 12单.
		activity.typeText.setText(info.get("order_count").getAsInt() + "单");
	}
}
