/*
 * Serializable pair of an order id and its STATE, which CancelOrderPresenter receives from a
 * cancel request and hands to the view.
 */
package com.fenmevan.orderlib.mvp.model.entity;

import com.fenmevan.provider.entityProvider.STATE;

import java.io.Serializable;

public class OrderState implements Serializable {

	private String order_id ;

	private STATE state;


	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public STATE getState() {
		return state;
	}

	public void setState(STATE state) {
		this.state = state;
	}
}
