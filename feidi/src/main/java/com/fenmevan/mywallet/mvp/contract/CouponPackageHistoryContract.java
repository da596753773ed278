package com.fenmevan.mywallet.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.model.entity.CouponPackage;
import com.fenmevan.provider.entityProvider.BasePage;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Pairs a history query that returns a BasePage of CouponPackage entries with a view signal that
 * carries no data and only marks that loading finished.
 */
public interface CouponPackageHistoryContract {

    //对于经常使用的关于UI的方法可以定义到AppView中,在Activity中实现该类,方便外部Javaargs调用修改UI
    interface View extends IView {
        void getListComplete();
    }

    //使用IModel接口定义关于Model的方法
    interface Model extends IModel {

        Observable<Result<BasePage<CouponPackage>>> getCouponPackageHistory(Map<String, Object> paramsMap);
    }

}
