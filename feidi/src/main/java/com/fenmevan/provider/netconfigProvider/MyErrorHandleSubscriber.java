/*
 * Base subscriber for Result-typed Rx streams that sends both outcomes to the subclass's
 * onNextResult. An error becomes a Result with code -1, a readable message and the Throwable. Any
 * result with code 1001 then triggers CommonService.exitAccount(1), if ARouter finds that service.
 * Exceptions thrown by the subclass handler are printed and reported to analytics instead of
 * reaching the stream.
 */
package com.fenmevan.provider.netconfigProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.utils.ArmsUtils;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.serviceProvider.CommonService;
import com.umeng.analytics.MobclickAgent;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;

import unnamed.ErrorCodeUtils;

public abstract class MyErrorHandleSubscriber<T extends Result> extends ErrorHandleSubscriber<T> {
    public MyErrorHandleSubscriber(RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
    }

    public MyErrorHandleSubscriber() {
        // The no-argument constructor takes the RxErrorHandler from MiuBaseApp.self's app
        // component, so the application must already be created.
        super(ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).rxErrorHandler());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        T errorResult = (T) new Result();
        errorResult.setCode(-1);
        errorResult.setMessage(ErrorCodeUtils.getErrorMessage(e));
        errorResult.setError(e);
        // Errors are delivered through onNext, so subclasses handle failures and successes in the
        // same onNextResult.
        onNext(errorResult);
    }

    @Override
    public void onNext(T t) {
        try {
            onNextResult(t);
            // The 1001 check runs only after onNextResult returns normally, so the subclass sees
            // the result before the account exit; if onNextResult throws, the exit is skipped.
            if (t.getCode() == 1001) {
                CommonService commonService = ARouter.getInstance().navigation(CommonService.class);
                if (commonService != null) {
                    commonService.exitAccount(1);
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable covers the declared JSONException as well as runtime errors, so a
            // faulty handler never ends the subscription with an error.
            throwable.printStackTrace();
            MobclickAgent.reportError(MiuBaseApp.self, throwable);
        }
    }

    public abstract void onNextResult(T t) throws JSONException;
}
