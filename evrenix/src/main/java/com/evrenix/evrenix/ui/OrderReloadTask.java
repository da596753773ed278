package com.evrenix.evrenix.ui;

/**
 * Loads the order again, once the passenger says the payment is done.
 */
class OrderReloadTask extends OrderDetailTask {

	OrderReloadTask(OrderDetailActivity activity) {
		super(activity);
	}
}
