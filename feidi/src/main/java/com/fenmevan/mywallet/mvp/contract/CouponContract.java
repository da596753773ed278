package com.fenmevan.mywallet.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.Coupon;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Pairs the coupon screen's view callbacks with model calls that take a parameter map and emit a
 * Result. There are two coupon-list queries and one bind request, and the bind returns only a
 * string payload.
 */
public interface CouponContract {

    //对于经常使用的关于UI的方法可以定义到CouponView中,在Activity中实现该类,方便外部Javaargs调用修改UI
    interface View extends IView {
        void loadAllCouponSuccess(List<Coupon> list);

        /**
         * Takes no data, so the view learns only that the bind request ended.
         */
        void bindSuccess();
    }

    //使用IModel接口定义关于Model的方法
    interface Model extends IModel {
        Observable<Result<List<Coupon>>> loadUseCoupons(Map<String, Object> paramsMap);

        Observable<Result<List<Coupon>>> loadAllCoupon(Map<String, Object> paramsMap);

        Observable<Result<String>> bind(Map<String, Object> paramsMap);
    }

}
