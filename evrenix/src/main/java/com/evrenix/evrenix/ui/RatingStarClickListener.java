package com.evrenix.evrenix.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tap on a rating star lights it and the stars before it; the row keeps the score as its tag.
 */
class RatingStarClickListener implements View.OnClickListener {
	private final ViewGroup stars;
	private final int index;

	RatingStarClickListener(OrderDetailActivity activity, ViewGroup stars, int index) {
		this.stars = stars;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < stars.getChildCount(); i++) {
			stars.getChildAt(i).setSelected(i <= index);
		}
		stars.setTag(index + 1);
	}
}
