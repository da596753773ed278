/*
 * Loads the invoice list for the session's user and hands it to the view. getInvoiceList sends the
 * user id as a string, runs the model's request through ResultTransformer bound to the view, and
 * routes each result. On success the data goes to the view; on failure the view shows the message
 * and then receives null.
 */
package com.fenmevan.invoice_lib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.invoice_lib.mvp.contract.InvoiceListContract
import com.fenmevan.invoice_lib.mvp.model.entity.InnerInvoiceItem
import com.fenmevan.lib.async.Result
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

import unnamed.RequestParams
import unnamed.ResultTransformer
import unnamed.UserSession

/**
 * Activity-scoped presenter for the invoice list of the current session's user.
 */
@ActivityScope
class InvoiceListPresenter @Inject
constructor(model: InvoiceListContract.Model, rootView: InvoiceListContract.View)
    : BasePresenter<InvoiceListContract.Model, InvoiceListContract.View>(model, rootView) {
    // These lateinit fields are set by injection after construction, and reading one earlier
    // throws UninitializedPropertyAccessException.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager


    /**
     * 获取发票列表
     */
    fun getInvoiceList() {
        // The !! throws NullPointerException when no user session exists.
        val params = RequestParams.Builder()
                .add("ycer_id", "" + UserSession.create()!!.userId)
                .build(true)
                .params
        mModel.getInvoiceList(params).compose(ResultTransformer.bind(mRootView, false)).subscribe(object : MyErrorHandleSubscriber<Result<*>>() {
            override fun onNextResult(listResult: Result<*>) {
                //显示信息
                if (listResult.isSuccess) {
                    // The unchecked cast lets null through but throws ClassCastException if data
                    // is not a list.
                    mRootView?.getInvoiceListSuccess(listResult.data as List<InnerInvoiceItem>?)

                } else {
                    mRootView?.showMessage(listResult.message)
                    // The view gets this callback on both paths, with null marking a failed
                    // request.
                    mRootView?.getInvoiceListSuccess(null)
                }
            }
        })
    }
}
