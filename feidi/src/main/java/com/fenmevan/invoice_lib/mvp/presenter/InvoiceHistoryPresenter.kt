/*
 * Loads the electronic invoice history of the user held in UserSession and shows it in the view.
 * getElectronicInvoiceHistroy sends the user id through the model and ResultTransformer. The
 * subscriber casts the result data to a HistoryInvoice list for
 * getElectronicInvoiceHistroyComplete. Only onNextResult is overridden, so failed streams are
 * handled by MyErrorHandleSubscriber.
 */
package com.fenmevan.invoice_lib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.invoice_lib.mvp.contract.InvoiceHistoryContract
import com.fenmevan.invoice_lib.mvp.model.entity.HistoryInvoice
import com.fenmevan.lib.async.Result
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

import unnamed.RequestParams
import unnamed.ResultTransformer
import unnamed.UserSession

@ActivityScope
class InvoiceHistoryPresenter @Inject
constructor(model: InvoiceHistoryContract.Model, rootView: InvoiceHistoryContract.View)
    : BasePresenter<InvoiceHistoryContract.Model, InvoiceHistoryContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager


    /**
     * 获取电子发票历史记录列表
     */
    fun getElectronicInvoiceHistroy() {
        // Adding userId to an empty string turns it into text; the !! throws NullPointerException
        // if UserSession.create() returns null, before any request is built.
        val params = RequestParams.Builder()
                .add("ycer_id", "" + UserSession.create()!!.userId)
                .build(true)
                .params
        mModel.getElectronicInvoiceHistroy(params).compose(ResultTransformer.bind(mRootView, false)).subscribe(object : MyErrorHandleSubscriber<Result<*>>() {
            // The cast list is passed on even when data is null, and the call is skipped while
            // mRootView is null.
            override fun onNextResult(listResult: Result<*>) {
                //显示信息
                    mRootView?.getElectronicInvoiceHistroyComplete(listResult.data as List<HistoryInvoice>?)

            }
        })
    }
}
