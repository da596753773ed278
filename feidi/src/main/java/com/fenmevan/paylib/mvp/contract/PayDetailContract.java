/*
 * Declares the view callbacks and model calls for the pay detail screen, where every model call
 * yields an Observable of a string Result.
 */
package com.fenmevan.paylib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.Map;

public interface PayDetailContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {

        /**
         * Price and subsidy arrive as two separate floats rather than one formatted string.
         */
        void getTaxiOrderPriceSuccess(float money, float subsidy);

        void getOrderPriceInfo(String info);

        void getRentOrderPriceSuccess(String priceText);
    }

    //model层 定义所有与网络相关的操作
    interface Model extends IModel {
        Observable<Result<String>> getTaxiOrderPrice(Map<String, Object> params);
        Observable<Result<String>> getRentOrderPrice(Map<String, Object> params);

        /**
         * Unlike the two other calls, PayDetailModel backs this one with the price detail
         * endpoint.
         */
        Observable<Result<String>> getOrderPrice(Map<String, Object> params);
    }
}
