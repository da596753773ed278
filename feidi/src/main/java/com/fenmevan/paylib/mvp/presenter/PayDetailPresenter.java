/*
 * Drives a payment detail screen. Each of its three request methods builds a signed parameter map
 * and asks the model for a price. The reply then passes through ResultTransformer bound to the
 * view and into a MyErrorHandleSubscriber. On success the data goes to a view callback; otherwise
 * the view shows the result message. onDestroy clears the injected framework objects, so no
 * request should start after it runs.
 */
package com.fenmevan.paylib.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.paylib.mvp.contract.PayDetailContract;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.ResultTransformer;

@ActivityScope
public class PayDetailPresenter extends BasePresenter<PayDetailContract.Model, PayDetailContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public PayDetailPresenter(PayDetailContract.Model model, PayDetailContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base cleanup, so the presenter holds none of
        // them once it is destroyed.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * @param order_id  订单号
     * @param coupon_id 优惠券ID
     * @param total_fee 总费用
     */
    public void getTaxiOrderPrice(String order_id, String coupon_id, String total_fee) {
        // All three arguments are handed to the builder as given, including any null value.
        Map<String, Object> params = new RequestParams.Builder()
                .put("order_id", order_id)//订单号
                .put("coupon_id", coupon_id)//优惠券id
                .put("total_fee", total_fee)//总费用
                .needSign(true)
                .build();
        mModel.getTaxiOrderPrice(params)
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            // The data must be JSON object text; otherwise the JSONObject
                            // constructor throws JSONException, which this method declares.
                            JSONObject object = new JSONObject(result.getData());
                            // optString gives an empty string for a missing key, and Float.valueOf
                            // then throws NumberFormatException. For example, data
                            // {"total_real":"25.5","coupon":"5"} sends 25.5 and 5.0 to the view.
                            float total_real = Float.valueOf(object.optString("total_real"));
                            float coupon = Float.valueOf(object.optString("coupon"));
                            mRootView.getTaxiOrderPriceSuccess(total_real, coupon);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    public void getRentOrderPrice(String order_id) {
        // coupon_id is always sent as an empty string, so the rent price is asked for without a
        // coupon.
        Map<String, Object> params = new RequestParams.Builder()
                .put("order_id", order_id)
                .put("coupon_id", "")
                .needSign(true)
                .build();
        mModel.getRentOrderPrice(params)
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            // Unlike the taxi path, the raw data string goes to the view without
                            // being parsed.
                            mRootView.getRentOrderPriceSuccess(result.getData());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    public void getOrderPrice(String order_id) {
        // Sends only order_id, with no coupon_id key at all.
        Map<String, Object> params = new RequestParams.Builder()
                .put("order_id", order_id)
                .needSign(true)
                .build();
        mModel.getOrderPrice(params)
                .compose(ResultTransformer.transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            // The data reaches the view unparsed, so any parsing happens on the
                            // view side.
                            mRootView.getOrderPriceInfo(result.getData());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
