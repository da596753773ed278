/*
 * Handles coupon actions for the session user: redeeming a code with bind, listing the coupons
 * usable for a given order, and listing all coupons. Each method builds a signed parameter map
 * with obj_type 1 and the session user id as obj_id, sends it through the matching model call, and
 * reports back through the view. loadUseCoupons and loadAllCoupon both report through
 * loadAllCouponSuccess, so that callback alone does not show which request produced the list.
 * onDestroy drops the injected helpers.
 */
package com.fenmevan.mywallet.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponContract;
import com.fenmevan.provider.entityProvider.Coupon;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class CouponPresenter extends BasePresenter<CouponContract.Model, CouponContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public CouponPresenter(CouponContract.Model model, CouponContract.View rootView) {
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
     * Calls the one-argument ResultTransformer.transform, where the list loads below pass false.
     * On success the view receives bindSuccess and then a fixed message; otherwise it receives the
     * server's message.
     */
    public void bind(String code) {
        String ycer_id = UserSession.getInstance().getId() + "";
        Map<String, Object> paramsMap = new RequestParams.Builder().put("obj_type", "1")
                .put("obj_id", ycer_id)
                .put("coupon_pwd", code)
                .sign(true).build();

        mModel.bind(paramsMap).compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> obj) {
                        if (obj.isSuccess()) {
                            mRootView.bindSuccess();
                            mRootView.showMessage("兑换成功");
                        } else {
                            mRootView.showMessage(obj.getMessage());
                        }
                    }
                });
    }

    /**
     * price becomes text through float string conversion, so 12.5f is sent as 12.5 and 12f as
     * 12.0. It goes out as total_fee together with cityId and orderId.
     */
    public void loadUseCoupons(String cityId, String orderId, float price) {
        String ycer_id = UserSession.getInstance().getId() + "";
        Map<String, Object> paramsMap = new RequestParams.Builder()
                .put("obj_type", "1")
                .put("obj_id", ycer_id)
                .put("city_id", cityId)
                .put("total_fee", price + "")
                .put("order_id", orderId)
                .sign(true).build();

        mModel.loadUseCoupons(paramsMap).compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<Coupon>>>() {
                    @Override
                    public void onNextResult(Result<List<Coupon>> obj) {
                        // A failed result shows the server message but still passes its data on.
                        // The view therefore receives a call to loadAllCouponSuccess in both
                        // cases.
                        if (!obj.isSuccess()) {
                            mRootView.showMessage(obj.getMessage());
                        }
                        mRootView.loadAllCouponSuccess(obj.getData());
                    }
                });
    }

    public void loadAllCoupon() {
        // Unlike loadUseCoupons, this request has no city, order or price, only the obj_type and
        // obj_id pair.
        String ycer_id = UserSession.getInstance().getId() + "";
        Map<String, Object> paramsMap = new RequestParams.Builder()
                .put("obj_type", "1")
                .put("obj_id", ycer_id)
                .sign(true).build();

        mModel.loadAllCoupon(paramsMap).compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<Coupon>>>() {

                    @Override
                    public void onNextResult(Result<List<Coupon>> obj) {
                        // Same handling as loadUseCoupons: the message is shown on failure, and
                        // the data reaches the view either way.
                        if (!obj.isSuccess()) {
                            mRootView.showMessage(obj.getMessage());
                        }

                        mRootView.loadAllCouponSuccess(obj.getData());
                    }
                });

    }
}
