package com.fenmevan.mywallet.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.model.entity.MyselfRechargeItem;
import com.fenmevan.provider.entityProvider.BasePage;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Pairs a paged recharge history query and a delete request with view signals. The three view
 * methods take no data, so they mark only completion or a reset of edit mode.
 */
public interface RechargeHistoryContract {

    //对于经常使用的关于UI的方法可以定义到AppView中,在Activity中实现该类,方便外部Javaargs调用修改UI
    interface View extends IView {
        void getMyselfRechargeListComplete();

        void deleteSuccess();

        void resetEditMode();
    }

    //使用IModel接口定义关于Model的方法
    interface Model extends IModel {
        /**
         * Results come wrapped in BasePage for paging, unlike the plain lists used elsewhere.
         */
        Observable<Result<BasePage<MyselfRechargeItem>>> toMyselfRechargeList(Map<String,Object> paramaps);

        /**
         * Delete returns only a string payload in Result.
         */
        Observable<Result<String>> deleteHistory(Map<String,Object> paramaps);
    }

}
