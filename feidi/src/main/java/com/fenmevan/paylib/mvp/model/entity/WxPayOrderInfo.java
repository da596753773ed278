/*
 * Holds the data for a WeChat Pay order. It extends OnlinePayInfo typed with WxPayInfo and adds
 * order and deposit ids, a state code and four fee amounts. Each getter and setter returns or
 * stores its field unchanged, with no validation and no derived values.
 */
package com.fenmevan.paylib.mvp.model.entity;

import com.fenmevan.paysdk.entity.OnlinePayInfo;
import com.fenmevan.paysdk.entity.WxPayInfo;

public class WxPayOrderInfo extends OnlinePayInfo<WxPayInfo> {
    /**
     * Float amount that reads 0.0 until set.
     */
    private float extra_price_wait;

    /**
     * Both ids stay null until their setters run, and the getters return null in that case.
     */
    private String order_id   ;
    private String deposit_id ;
    private float   s_total_fee;//订单总费用
    private float   s_deposit_fee;//订单定金费用
    private float   s_coupon_fee;     //优惠券的金额
    private float   s_online_fee;     //线上支付费用
    /**
     * Starts at 0, and setState accepts any int.
     */
    private int state = 0;

    public float getExtra_price_wait() {
        return extra_price_wait;
    }

    public void setExtra_price_wait(float extra_price_wait) {
        this.extra_price_wait = extra_price_wait;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDeposit_id() {
        return deposit_id;
    }

    public void setDeposit_id(String deposit_id) {
        this.deposit_id = deposit_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored float as is; because floats cannot hold every decimal exactly, sums of
     * these fees can differ slightly from the decimal totals.
     */
    public float getS_total_fee() {
        return s_total_fee;
    }

    public void setS_total_fee(float s_total_fee) {
        this.s_total_fee = s_total_fee;
    }

    public float getS_deposit_fee() {
        return s_deposit_fee;
    }

    public void setS_deposit_fee(float s_deposit_fee) {
        this.s_deposit_fee = s_deposit_fee;
    }

    public float getS_coupon_fee() {
        return s_coupon_fee;
    }

    public void setS_coupon_fee(float s_coupon_fee) {
        this.s_coupon_fee = s_coupon_fee;
    }

    public float getS_online_fee() {
        return s_online_fee;
    }

    public void setS_online_fee(float s_online_fee) {
        this.s_online_fee = s_online_fee;
    }
}
