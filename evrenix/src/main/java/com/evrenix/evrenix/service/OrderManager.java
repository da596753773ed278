package com.evrenix.evrenix.service;

import com.evrenix.evrenix.bean.Order;

/**
 * The instant order being dispatched to drivers, if any: only one at a time.
 */
public class OrderManager {

	private static final OrderManager INSTANCE = new OrderManager();
	private volatile Order currentOrder;

	public static OrderManager getInstance() {
		return INSTANCE;
	}

	public Order getCurrentOrder() {
		return currentOrder;
	}

	public void setCurrentOrder(Order order) {
		currentOrder = order;
	}

	public boolean hasImmediateOrder() {
		return currentOrder != null;
	}
}
