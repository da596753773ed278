/*
 * Presenter for a bind-failure screen that holds only the injected error handler, app manager,
 * image loader and application, and makes no model calls of its own. onDestroy runs the base
 * cleanup and then clears those four references.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.main_lib.mvp.contract.BindFailedContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BindFailedPresenter extends BasePresenter<BindFailedContract.Model, BindFailedContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public BindFailedPresenter(BindFailedContract.Model model, BindFailedContract.View rootView) {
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
}
