/*
 * Sends a signed request with the entered mobile number through the model's sendMsgByChangeMobile
 * call and turns the result into a view action. onDestroy clears the injected references after the
 * base cleanup.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.BindNewMobileContract;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.RequestParams;
import unnamed.ResultTransformer;

@ActivityScope
public class BindNewMobilePresenter extends BasePresenter<BindNewMobileContract.Model, BindNewMobileContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public BindNewMobilePresenter(BindNewMobileContract.Model model, BindNewMobileContract.View rootView) {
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

    public void sendMsgByChangeMobile(String mobile) {
        Map<String, Object> params = new RequestParams.Builder()
                .put("mobile", mobile)
                .needSign(true)
                .build();
        mModel.sendMsgByChangeMobile(params)
                .compose(ResultTransformer.<Result<String>>transform(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        // Code 99 is treated like success here, but the view gets isSuccess as its
                        // flag. So a success calls toLaunchActivity(true), code 99 without success
                        // calls toLaunchActivity(false), and any other result only shows the
                        // server message.
                        if (result.isSuccess() || result.getCode() == 99) {
                            mRootView.toLaunchActivity(result.isSuccess());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }

                });
    }
}
