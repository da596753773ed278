/*
 * When the rating dialog's button is pressed, works out the score from the star row and sends it
 * with the order id through OrderApi.rateOrder. A toast appears only when the server answers with
 * the rated order.
 */
package com.evrenix.evrenix.ui;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;

/**
 * Sends the driver's rating: the number of stars lit, five when none was tapped.
 */
class RatingSubmitListener implements DialogInterface.OnClickListener {
	private final OrderDetailActivity activity;
	private final ViewGroup stars;

	RatingSubmitListener(OrderDetailActivity activity, ViewGroup stars) {
		this.activity = activity;
		this.stars = stars;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both values go into finals before the request starts, so the anonymous task sends them
		// as they were at the press.
		final long id = activity.order.getId();
		// A star tap stores index+1 as the tag, e.g. the third star gives 3. With no tap the tag
		// is null and the score is the number of stars, e.g. 5 for five.
		final int score = stars.getTag() == null ? stars.getChildCount() : (Integer) stars.getTag();
		AsyncLoader.load(new AsyncRequest<Order>() {
			@Override
			protected Order load() throws AsyncException {
				return OrderApi.rateOrder(id, score);
			}
		}, new AfterInit<Order>() {
			@Override
			public void call(Order rated) {
				// A null answer means the rating failed, and no toast is shown.
				if (rated != null) {
					Toast.makeText(activity.getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
