package com.fenmevan.mywallet.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Pairs a model call that returns a list of CouponPackage entries for a parameter map with a view
 * callback that takes that same list type for display.
 */
public interface CouponPackageContract {

    //对于经常使用的关于UI的方法可以定义到AppView中,在Activity中实现该类,方便外部Javaargs调用修改UI
    interface View extends IView {

        void showCouponPackage(List<CouponPackage> list);
    }

    //使用IModel接口定义关于Model的方法
    interface Model extends IModel {

        Observable<Result<List<CouponPackage>>> getCouponPackageList(Map<String, Object> paramsMap);
    }

}
