/*
 * Loads the serial list for one coupon and opens the order behind a chosen serial.
 * getCouponSerialList sends the coupon id and either shows the returned items or shows the server
 * message. getOrderBySerial sends the serial as order_id, stores the returned order in DataCache
 * under the key order, and then lets OrderNavigator open a screen for it using the view's
 * activity. onDestroy drops the injected helpers.
 */
package com.fenmevan.mywallet.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.CouponSerialContract;
import com.fenmevan.mywallet.mvp.model.entity.CouponSerialItemBean;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.DataCache;
import unnamed.OrderNavigator;
import unnamed.RequestParams;
import unnamed.ResultTransformer;

@ActivityScope
public class CouponSerialPresenter extends BasePresenter<CouponSerialContract.Model, CouponSerialContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public CouponSerialPresenter(CouponSerialContract.Model model, CouponSerialContract.View rootView) {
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

    public void getCouponSerialList(String couponId) {
        Map<String, Object> map = new RequestParams.Builder()
                .put("coupon_id", couponId)
                .sign(true).build();

        mModel.getCouponSerialList(map)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<CouponSerialItemBean>>>() {
                    @Override
                    public void onNextResult(Result<List<CouponSerialItemBean>> objs) {
                        // Success and failure are handled separately here. A failed result shows
                        // only the message and never calls getCouponSerialListSuccess.
                        if (objs.isSuccess()) {
                            mRootView.getCouponSerialListSuccess(objs.getData());
                        } else {
                            mRootView.showMessage(objs.getMessage());
                        }
                    }
                });
    }

    /**
     * The serial string is passed to the model under the order_id key, and the request is signed
     * like the others.
     */
    public void getOrderBySerial(String serial) {
        Map<String, Object> map = new RequestParams.Builder()
                .put("order_id", serial)
                .sign(true).build();

        mModel.getOrderBySerial(map)
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> objs) {
                        // A failed result does nothing: no message is shown and no navigation
                        // happens.
                        if (objs.isSuccess()) {
                            // The cache write comes first, so the order is already in DataCache
                            // when OrderNavigator.navigate runs with that same order.
                            DataCache.getInstance().put("order", objs.getData());
                            OrderNavigator.navigate(objs.getData(), mRootView.getActivity());
                        }
                    }
                });
    }
}
