/*
 * Sets up app-start behaviour: onCreate turns on ARouter logging and debug mode, a Timber debug
 * tree and ButterKnife debug output only when AppConfig.isDebug is set, then initialises ARouter
 * and installs a global RxJava error handler that only prints stack traces.
 */
package com.fenmevan.provider.netconfigProvider;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.delegate.AppLifecycles;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import timber.log.Timber;

import unnamed.AppConfig;

public class AppLifecyclesImpl implements AppLifecycles {
    private static final String TAG = "AppLifecyclesImpl";
    public static final int UPLOAD_DISPATCH_LOG = 402;
    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onCreate(@NonNull Application application) {
        // ARouter's openLog and openDebug only take effect when called before ARouter.init, so
        // this block has to stay above the init call.
        if (AppConfig.isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
            Timber.plant(new Timber.DebugTree());
            ButterKnife.setDebug(true);
        }
        //路由管理
        ARouter.init(application);

        //RxJava 未处理的异常只打印
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            // With no handler set, RxJava 2 passes undeliverable errors to the thread's
            // uncaught-exception handler, which usually crashes the app; printing here keeps the
            // process running.
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }
}
