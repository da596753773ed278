/*
 * Requests the trips for an order id string and shows them in the journey-order view.
 * getInvoiceJourney builds a map keyed order_ids, and the model returns an observable Result,
 * which ResultTransformer binds to the view. onNextResult then forwards the data to
 * getInvoiceJourneyComplete as an Order list. Only the success path is overridden here.
 */
package com.fenmevan.invoice_lib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.invoice_lib.mvp.contract.InvoiceJourneyOrderContract
import com.fenmevan.lib.async.Result
import com.fenmevan.provider.entityProvider.Order
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

import unnamed.RequestParams
import unnamed.ResultTransformer

@ActivityScope
class InvoiceJourneyOrderPresenter @Inject
constructor(model: InvoiceJourneyOrderContract.Model, rootView: InvoiceJourneyOrderContract.View)
    : BasePresenter<InvoiceJourneyOrderContract.Model, InvoiceJourneyOrderContract.View>(model, rootView) {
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
    fun getInvoiceJourney(orderId: String?) {
        // orderId is nullable in this method and goes to the builder unchanged, so how a null id
        // is sent depends on RequestParams.
        val params = RequestParams.Builder()
                .add("order_ids", orderId)
                .build(true)
                .params
        mModel.getInvoiceJourney(params).compose(ResultTransformer.bind(mRootView, false)).subscribe(object : MyErrorHandleSubscriber<Result<*>>() {
            // A null payload becomes a null list for the view; nothing is shown while mRootView is
            // null.
            override fun onNextResult(listResult: Result<*>) {
                //显示信息
                    mRootView?.getInvoiceJourneyComplete(listResult.data as List<Order>?)

            }
        })
    }
}
