/*
 * Presenter for the edit-mobile screen that holds only the injected error handler, app manager,
 * image loader and application, and issues no model calls. onDestroy runs the base cleanup first
 * and then nulls those four references, so none outlive the screen.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.main_lib.mvp.contract.EditMobileContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EditMobilePresenter extends BasePresenter<EditMobileContract.Model, EditMobileContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public EditMobilePresenter(EditMobileContract.Model model, EditMobileContract.View rootView) {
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
