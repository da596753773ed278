package com.fenmevan.mywallet.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.model.entity.RechargeMoneyItem;
import com.fenmevan.paysdk.entity.AliPayInfo;
import com.fenmevan.paysdk.entity.OnlinePayInfo;
import com.fenmevan.paysdk.entity.WxPayInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Pairs the recharge screen with model calls that list the recharge amounts and create online
 * payment information for two channels. The view exposes a support FragmentActivity, shows a
 * recharge number and adds item views built from the amount list.
 */
public interface UserRechargeContract {

    //对于经常使用的关于UI的方法可以定义到AppView中,在Activity中实现该类,方便外部Javaargs调用修改UI
    interface View extends IView {
        /**
         * The return type is the support-library FragmentActivity, not the plain Activity used by
         * other contracts.
         */
        android.support.v4.app.FragmentActivity getActivity();

        void setRechargeNum(String num);
        void addRechargeItemView(List<RechargeMoneyItem> list);
    }

    //使用IModel接口定义关于Model的方法
    interface Model extends IModel {

        Observable<Result<List<RechargeMoneyItem>>> getRechargeMoneyList(Map<String,Object> map);

        /**
         * Both recharge calls wrap their channel-specific payment info in the same generic
         * OnlinePayInfo type.
         */
        Observable<Result<OnlinePayInfo<AliPayInfo>>> toAlixRecharge(Map<String, Object> paramsMap);

        Observable<Result<OnlinePayInfo<WxPayInfo>>> toWxRecharge(Map<String, Object> paramsMap);


    }

}
