/*
 * Loads the driver information for one order and hands the raw string result to the view, or shows
 * the server message when the request is not successful. The injected dependencies are held only
 * for the presenter's lifetime and are nulled in onDestroy.
 */
package com.fenmevan.orderlib.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.DriverInfoContract;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;

import unnamed.RequestParams;
import unnamed.ResultTransformer;

@ActivityScope
public class DriverInfoPresenter extends BasePresenter<DriverInfoContract.Model, DriverInfoContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public DriverInfoPresenter(DriverInfoContract.Model model, DriverInfoContract.View rootView
    ) {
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
     * An empty or null id returns without a request.
     */
    public void getDriverInfo(String order_id) {
        if (TextUtils.isEmpty(order_id)) {
            return;
        }

        Map<String, Object> paramsMap = new RequestParams.Builder()
                .put("order_id", order_id)
                .sign(true)
                .build();
        // Sends only the signed order_id.
        mModel.getTcerById(paramsMap, false)
                .compose(ResultTransformer.<Result<String>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            // The data string is passed to the view unparsed.
                            mRootView.getDriverInfoSuccess(result.getData());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }

                    }
                });

    }
}
