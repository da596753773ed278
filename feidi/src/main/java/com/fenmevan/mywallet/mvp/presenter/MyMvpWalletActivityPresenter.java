/*
 * Feeds the wallet screen three independent requests: the user's balance with its app_bz value,
 * the number of coupons held, and whether the coupon package entry shows and carries a red dot.
 * Each builds its parameters with the common request fields and applies the view's result
 * transformer with no loading indicator. The success data goes to the view, or the error message
 * does on failure. No state is kept between calls.
 */
package com.fenmevan.mywallet.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.MyMvpWalletActivityContract;
import com.fenmevan.mywallet.mvp.model.entity.LeftBalance;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocalCache;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class MyMvpWalletActivityPresenter extends BasePresenter<MyMvpWalletActivityContract.Model, MyMvpWalletActivityContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public MyMvpWalletActivityPresenter(MyMvpWalletActivityContract.Model model, MyMvpWalletActivityContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Sends the UserSession id as ycer_id; on success both left_money and app_bz are passed to the
     * view.
     */
    public void getYcerBalance() {
        final long id = UserSession.getInstance().getUserId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", "" + id)
                .addCommonParams(true)
                .build();
        mModel.getYcerBalance(params)
                .compose(ResultTransformer.forViewWithLoading(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<LeftBalance>>() {
                    @Override public void onNextResult(Result<LeftBalance> listResult) {
                        if (listResult.isSuccess()) {
                            LeftBalance balance = listResult.getData();
                            mRootView.showLeftMoney(balance.getLeft_money(), balance.getApp_bz());
                        } else {
                            mRootView.showMessage(listResult.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks for coupons with obj_type 1 and the user id as obj_id, and passes only the size of the
     * returned list to the view.
     */
    public void getCouponList() {
        final long id = UserSession.getInstance().getUserId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("obj_type", "1")
                .put("obj_id", "" + id)
                .addCommonParams(true)
                .build();
        mModel.getCouponList(params)
                .compose(ResultTransformer.forViewWithLoading(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<Coupon>>>() {
                    @Override public void onNextResult(Result<List<Coupon>> listResult) {
                        if (listResult.isSuccess()) {
                            mRootView.showCouponSize(listResult.getData().size());
                        } else {
                            mRootView.showMessage(listResult.getMessage());
                        }
                    }
                });
    }

    public void getRedPoint() {
        // The stored coupon_package_open value serves as the city code. When it is empty, the
        // package entry is hidden and no request is made.
        final String current_cityCode = UserSession.getInstance().getString("coupon_package_open", "");
        if (TextUtils.isEmpty(current_cityCode)) {
            mRootView.showCouponackage(false);
            return;
        }
        mRootView.showCouponackage(true);
        // 该cityCode本地保存的coupon_version
        final String red_point = LocalCache.getInstance().getString("red_point" + current_cityCode, "");
        Map<String, Object> params = new RequestParams.Builder()
                .put("city_id", current_cityCode)
                .put("coupon_version", red_point)
                .addCommonParams(true)
                .build();
        mModel.getRedPoint(params)
                .compose(ResultTransformer.forViewWithLoading(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    // On success the view gets the server's coupon_version and red_dot together
                    // with the city code. On failure it gets the locally stored version and no red
                    // dot, plus the message. Data that is not JSON makes the JSONObject
                    // constructor throw JSONException.
                    @Override public void onNextResult(Result<String> listResult) throws JSONException {
                        if (listResult.isSuccess()) {
                            String data = listResult.getData();
                            JSONObject object = new JSONObject(data);
                            String coupon_version = object.optString("coupon_version");//coupon_version接口返回的value
                            boolean red_dot = object.optBoolean("red_dot");//true：有红点
                            mRootView.couponPackage(coupon_version, current_cityCode, red_dot);
                        } else {
                            mRootView.couponPackage(red_point, current_cityCode, false);
                            mRootView.showMessage(listResult.getMessage());
                        }
                    }
                });
    }
}
