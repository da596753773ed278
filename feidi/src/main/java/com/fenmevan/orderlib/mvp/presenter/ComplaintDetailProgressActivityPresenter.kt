/*
 * Holds the ComplaintDetailProgressActivityContract model and view for BasePresenter. It defines
 * no requests of its own, so it only carries injected dependencies, and its teardown defers to the
 * base class.
 */
package com.fenmevan.orderlib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.orderlib.mvp.contract.ComplaintDetailProgressActivityContract

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class ComplaintDetailProgressActivityPresenter @Inject constructor(model: ComplaintDetailProgressActivityContract.Model, rootView: ComplaintDetailProgressActivityContract.View) : BasePresenter<ComplaintDetailProgressActivityContract.Model, ComplaintDetailProgressActivityContract.View>(model, rootView) {
    /**
     * Dagger sets these after construction. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mAppManager: AppManager
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mImageLoader: ImageLoader

    override fun onDestroy() {
        super.onDestroy()
    }
}
