/*
 * Serializable pair of an order id and that order's STATE. The boxed Long id can be null, unlike
 * Order's primitive id.
 */
package com.evrenix.evrenix.bean;

import java.io.Serializable;

/**
 * 订单状态
 */
public class OrderState implements Serializable {

	private Long order_id;
	private Order.STATE state;
	public Long getOrder_id() {
		return order_id;
	}
	public Order.STATE getState() {
		return state;
	}
	public void setOrder_id(Long order_id) {
		this.order_id = order_id;
	}
	public void setState(Order.STATE state) {
		this.state = state;
	}
}
