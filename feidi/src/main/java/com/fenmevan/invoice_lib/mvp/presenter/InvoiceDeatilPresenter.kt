/*
 * Fetches the trips for one order and shows them on the invoice detail screen. getInvoiceJourney
 * puts the order id into a parameter map and asks the model for the data. The reply passes through
 * ResultTransformer, and the subscriber hands the list to the view's getInvoiceJourneyComplete.
 * The model and view come in through the constructor and are reached as mModel and mRootView; the
 * other services are filled by field injection afterwards.
 */
package com.fenmevan.invoice_lib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.invoice_lib.mvp.contract.InvoiceDeatilContract
import com.fenmevan.lib.async.Result
import com.fenmevan.provider.entityProvider.Order
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

import unnamed.RequestParams
import unnamed.ResultTransformer

@ActivityScope
class InvoiceDeatilPresenter @Inject
constructor(model: InvoiceDeatilContract.Model, rootView: InvoiceDeatilContract.View)
    : BasePresenter<InvoiceDeatilContract.Model, InvoiceDeatilContract.View>(model, rootView) {
    // Set by field injection after construction; reading a lateinit field before that throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager


    /**
     * 获取订单对应的行程列表
     * @param orderId   订单号
     */
    fun getInvoiceJourney(orderId: String) {
        // The non-null order id is sent as the only parameter, under the key order_ids.
        val params = RequestParams.Builder()
                .add("order_ids", orderId)
                .build(true)
                .params
        mModel.getInvoiceJourney(params).compose(ResultTransformer.bind(mRootView, false)).subscribe(object : MyErrorHandleSubscriber<Result<*>>() {
            // The data is cast to a nullable Order list, so a null payload reaches the view as
            // null; the safe call skips the update while mRootView is null.
            override fun onNextResult(listResult: Result<*>) {
                //显示信息
                mRootView?.getInvoiceJourneyComplete(listResult.data as List<Order>?)
            }
        })
    }

    /**
     * 是否能重新开票
     */
    fun getIsRestartInvoice() {
    }
}
