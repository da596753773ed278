/*
 * Declares what the taxi payment screen and its model exchange: the view supplies prices and the
 * selected pay mode, caches a fetched Order and renders coupons, balance, totals and pay mode
 * rows, while the model returns Observables of typed Results from the pay API. TaxiPayModel
 * implements the model side, and the view is expected to feed getOrderById results into saveCache.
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
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.OrderPriceContent;
import com.fenmevan.provider.entityProvider.PayMode;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface TaxiPayContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {
        void showNoCoupon();
        void unRegisterWxPay();
        Activity getActivity();
        /**
         * Taxi keeps two prices: a float from getPrice and a double from getRealPrice.
         */
        float getPrice();
        int getCheckMode();
        double getRealPrice();
        /**
         * Receives the Order that Model.getOrderById produced.
         */
        void saveCache(Order order);
        void showCouponMoney(String coupon_money);
        void showCouponCount(String coupon_money);
        void setLeftMoney(String money);
        void addView(List<PayMode> payModes);
        void showTotalReal(String money, String mytext);
    }

    //model层 定义所有与网络相关的操作
    interface Model extends IModel {
        Observable<Result<List<Coupon>>> loadCoupon(Map<String, Object> params);

        Observable<Result<OrderPriceContent>> getOrderPrice(Map<String, Object> params);

        Observable<Result<WxPayOrderInfo>> createWxPayInfo(Map<String, Object> params);

        Observable<Result<AliPayOrderInfo>> createAliPayInfo(Map<String, Object> params);

        Observable<Result<String>> getYcerBalance(Map<String, Object> params);

        Observable<Result<String>> toLeftMoneyPay(String api, Map<String, Object> params);

        /**
         * Only the taxi contract can reload the order itself; the rent contract has no
         * counterpart.
         */
        Observable<Result<Order>> getOrderById(Map<String, Object> params);

        Observable<Result<UnionPayOrderInfo>> createUnionPayInfo(Map<String, Object> params);

        /**
         * There is no is_online flag here, so TaxiPayModel always goes through the network, cache
         * and fallback chain.
         */
        Observable<Result<List<PayMode>>> getPayConf(Map<String, Object> params);

        Observable<Result<String>> delOrderPay(Map<String,Object> params);
    }
}
