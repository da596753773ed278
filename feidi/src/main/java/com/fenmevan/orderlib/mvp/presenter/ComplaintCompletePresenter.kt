/*
 * Holds the ComplaintCompleteContract model and view, which go to BasePresenter, and exposes the
 * error handler, app manager, application and image loader that Dagger fills into the lateinit
 * fields after construction. Teardown only delegates to the base class.
 */
package com.fenmevan.orderlib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.orderlib.mvp.contract.ComplaintCompleteContract

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class ComplaintCompletePresenter @Inject constructor(model: ComplaintCompleteContract.Model, rootView: ComplaintCompleteContract.View) : BasePresenter<ComplaintCompleteContract.Model, ComplaintCompleteContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mAppManager: AppManager
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mImageLoader: ImageLoader

    override fun onDestroy() {
        super.onDestroy()
    }
}
