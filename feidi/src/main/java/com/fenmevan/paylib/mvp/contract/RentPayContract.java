/*
 * Declares what the rent payment screen and its model exchange: the view exposes the price, chosen
 * pay mode and hosting Activity and renders coupons, balance, totals and pay mode rows, while the
 * model returns Observables of typed Results for coupons, prices, per-channel pay orders,
 * deposits, balance and the pay mode list. RentPayModel implements the model side.
 */
package com.fenmevan.paylib.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.paylib.mvp.model.entity.AliPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.UnionPayOrderInfo;
import com.fenmevan.paylib.mvp.model.entity.WxPayOrderInfo;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.entityProvider.OrderPriceContent;
import com.fenmevan.provider.entityProvider.PayMode;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface RentPayContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {
        void showNoCoupon();
        Activity getActivity();
        void unRegisterWxPay();
        /**
         * The rent price is a double here, while the taxi contract uses a float for getPrice.
         */
        double getPrice();
        int getCheckMode();
        /**
         * Fed with the list that Model.getPayConf emits, which may come from the network, the
         * cache or the built-in fallback.
         */
        void addView(List<PayMode> payModes);
        void setLeftMoney(String money);
        void showTotalReal(String money, String mytext);
        void showCouponMoney(String coupon_money);
        void showCouponCount(String coupon_money);
    }

    //model层 定义所有与网络相关的操作
    interface Model extends IModel {
        Observable<Result<List<Coupon>>> loadCoupon(Map<String, Object> params);

        Observable<Result<OrderPriceContent>> getOrderPrice(Map<String, Object> params);

        Observable<Result<WxPayOrderInfo>> createWxPayInfo(Map<String, Object> params);

        Observable<Result<AliPayOrderInfo>> createAliPayInfo(Map<String, Object> params);

        Observable<Result<UnionPayOrderInfo>> createUnionPayInfo(Map<String, Object> params);

        Observable<Result<String>> getYcerBalance(Map<String, Object> params);

        /**
         * The api string is passed unchanged to PayApiService together with params, so one method
         * covers several balance-pay endpoints.
         */
        Observable<Result<String>> toLeftMoneyPay(String api, Map<String, Object> params);

        /**
         * The deposit variants go to a separate deposit endpoint rather than the order endpoints
         * used by createWxPayInfo and createAliPayInfo.
         */
        Observable<Result<WxPayOrderInfo>> createWxPayDepositInfo(Map<String, Object> params);

        Observable<Result<AliPayOrderInfo>> createAliPayDepositInfo(Map<String, Object> params);
        /**
         * When is_online is true, RentPayModel answers from a local list without any request;
         * otherwise it asks the server and falls back to cache and then local data.
         */
        Observable<Result<List<PayMode>>> getPayConf(Map<String, Object> params, boolean is_online);

        /**
         * delOrderPay and delDepositPay are retried through MyRetryWithDelay in RentPayModel
         * before an error reaches the caller.
         */
        Observable<Result<String>> delOrderPay(Map<String,Object> params);

        Observable<Result<String>> delDepositPay(Map<String,Object> params);
    }
}
