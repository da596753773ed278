/*
 * Presenter for ComplanitAlreadyContract's model and view, scoped to one activity. It adds no
 * behaviour of its own beyond the injected collaborators and the base onDestroy.
 */
package com.fenmevan.orderlib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.orderlib.mvp.contract.ComplanitAlreadyContract

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class ComplanitAlreadyPresenter @Inject
constructor(model: ComplanitAlreadyContract.Model, rootView: ComplanitAlreadyContract.View) :
    BasePresenter<ComplanitAlreadyContract.Model, ComplanitAlreadyContract.View>(model, rootView) {


    // These fields are filled by field injection after construction, so they cannot be read from
    // the constructor.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager

    override fun onDestroy() {
        super.onDestroy()
    }
}
