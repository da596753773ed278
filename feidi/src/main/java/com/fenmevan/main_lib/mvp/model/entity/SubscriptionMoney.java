/*
 * Holds an order's deposit: its own id, a tip text, the order id, the price and the city id, each
 * with a getter and setter.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** The deposit an order asks for before it is sent. */
public class SubscriptionMoney implements Serializable {
    private String id;
    private String tip;
    private String order_id;
    /**
     * deposit_price is a String, so it must be parsed before any sum or comparison. An empty or
     * non-numeric value fails at that parse, not here.
     */
    private String deposit_price;
    private String city_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(String deposit_price) {
        this.deposit_price = deposit_price;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
