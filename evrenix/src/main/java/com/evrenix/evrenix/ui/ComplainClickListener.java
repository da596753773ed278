package com.evrenix.evrenix.ui;

/**
 * Opens the complaint about the driver of the trip.
 */
class ComplainClickListener extends ComplaintListener {

	ComplainClickListener(TripDetailActivity activity) {
		super(activity, activity.order);
	}
}
