/*
 * Fills the trip detail's rating bar, score, trip count and fare once the driver's info arrives,
 * also keeping score and count on the activity's evalScore and orderCount.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.util.DensityUtil;
import com.google.gson.JsonObject;

/**
 * Shows the driver's score and trips, and the trip's fare.
 */
class TripInfoCallback implements AfterInit<JsonObject> {
	private final TripDetailActivity activity;

	TripInfoCallback(TripDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(JsonObject info) {
		// A null result leaves every view as it was.
		if (info == null) return;
		activity.evalScore = info.get("score").getAsInt();
		activity.orderCount = info.get("order_count").getAsInt();
		activity.ratingBar.setRating(activity.evalScore);
		activity.ratingLabel.setText(activity.evalScore + "分");
		activity.orderCountView.setText(activity.orderCount + "单");
		// The fare comes from the order, not from the info: 12.5 shows as "车费 12.50元".
		activity.totalFeeView.setText("车费 " + DensityUtil.formatFee(activity.order.getX_total_fee()) + "元");
	}
}
