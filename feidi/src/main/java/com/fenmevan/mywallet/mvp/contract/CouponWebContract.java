package com.fenmevan.mywallet.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.model.entity.AliPayOrderInfo;
import com.fenmevan.mywallet.mvp.model.entity.UnionPayOrderInfo;
import com.fenmevan.mywallet.mvp.model.entity.WxPayOrderInfo;
import com.fenmevan.provider.entityProvider.PayMode;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Pairs payment calls with view methods that drive a payment dialog. The model fetches a balance
 * and the list of PayMode options, then creates order information separately for each of three
 * payment channels. The view shows and dismisses the dialog, exposes its Activity and reports
 * which option is checked.
 */
public interface CouponWebContract {

    //对于经常使用的关于UI的方法可以定义到AppView中,在Activity中实现该类,方便外部Javaargs调用修改UI
    interface View extends IView {
        Activity getActivity();
        void showPayDialog(List<PayMode> list);
        void dismissPayDialog();
        /**
         * The view supplies the checked option as an int, which calling code reads back.
         */
        int getCheckMode();
    }

    //使用IModel接口定义关于Model的方法
    interface Model extends IModel {
        Observable<Result<String>> getYcerBalance(Map<String, Object> paramsMap);

        /**
         * The payload type matches the list that showPayDialog takes.
         */
        Observable<Result<List<PayMode>>> getPayConf(Map<String, Object> paramsMap);

        /**
         * Each create call has its own order-info result type, so every channel is parsed
         * separately.
         */
        Observable<Result<WxPayOrderInfo>> createWxPayInfo(Map<String, Object> paramsMap);

        Observable<Result<AliPayOrderInfo>> createAliPayInfo(Map<String, Object> paramsMap);

        Observable<Result<UnionPayOrderInfo>> createUnionPayInfo(Map<String, Object> paramsMap);
    }

}
