/*
 * Background request for the orders that have not ended, from OrderApi.findActiveOrders.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Order;

import java.util.List;

/**
 * Loads the passenger's orders that have not ended.
 */
class LoadOrdersTask extends AsyncRequest<List<Order>> {

	LoadOrdersTask(ActiveOrderActivity activity) {
	}

	@Override
	protected List<Order> load() throws AsyncException {
		return OrderApi.findActiveOrders();
	}
}
