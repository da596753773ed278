package com.fenmevan.mywallet.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.model.entity.CouponSerialItemBean;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Pairs a coupon serial list query and an Order lookup by serial with view callbacks. Only the
 * list has a matching view method, and the view also hands out its Activity.
 */
public interface CouponSerialContract {

    //对于经常使用的关于UI的方法可以定义到AppView中,在Activity中实现该类,方便外部Javaargs调用修改UI
    interface View extends IView {
        /**
         * Exposes the host Activity through the view interface, so code that uses this contract
         * can reach it.
         */
        android.app.Activity getActivity();
        void  getCouponSerialListSuccess(List<CouponSerialItemBean> list);
    }

    //使用IModel接口定义关于Model的方法
    interface Model extends IModel {
        Observable<Result<List<CouponSerialItemBean>>> getCouponSerialList(Map<String,Object> params);
        /**
         * Returns a single Order wrapped in Result for the parameters given.
         */
        Observable<Result<Order>> getOrderBySerial(Map<String,Object> params);
    }

}
