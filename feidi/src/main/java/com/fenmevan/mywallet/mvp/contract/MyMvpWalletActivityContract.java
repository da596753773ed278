package com.fenmevan.mywallet.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.model.entity.LeftBalance;
import com.fenmevan.provider.entityProvider.Coupon;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Pairs the wallet page's view updates with model queries for coupons, the remaining balance and a
 * red-point value. The view receives the balance as a float plus a type string, a coupon count,
 * and coupon package details together with a hide flag.
 */
public interface MyMvpWalletActivityContract  {

    //对于经常使用的关于UI的方法可以定义到AppView中,在Activity中实现该类,方便外部Javaargs调用修改UI
    interface View extends IView {
        void showLeftMoney(float leftMoney, String type);


        void showCouponSize(int size);


        void showCouponackage(boolean isHide);

        /**
         * Passes the package id and logo together with the hide flag in one call.
         */
        void couponPackage(String id, String packageLogo, boolean isHide);
    }

    //使用IModel接口定义关于Model的方法
    interface Model extends IModel {
        /**
         * Returns the coupons themselves, while the view's showCouponSize takes only a count.
         */
        Observable<Result<List<Coupon>>> getCouponList(Map<String, Object> paramsMap);

        Observable<Result<LeftBalance>> getYcerBalance(Map<String, Object> paramsMap);

        /**
         * The red-point result is carried as a plain string.
         */
        Observable<Result<String>> getRedPoint(Map<String, Object> paramsMap);
    }

}
