/*
 * Backs the make-invoice screen with two requests, each keyed by the session user id under
 * ycer_id. getLastInvoiceDetail fetches the previous invoice detail. makeInvoice submits a new
 * invoice built from the form values and the chosen title type. In both, the model's observable
 * goes through ResultTransformer to a MyErrorHandleSubscriber, and its onNextResult picks the view
 * callback from the result's isSuccess flag.
 */
package com.fenmevan.invoice_lib.mvp.presenter

import android.app.Application

import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.fenmevan.invoice_lib.mvp.contract.MakeInvoiceContract
import com.fenmevan.invoice_lib.mvp.model.entity.LastInvoiceDetail
import com.fenmevan.lib.async.Result
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

import unnamed.RequestParams
import unnamed.ResultTransformer
import unnamed.UserSession

@ActivityScope
class MakeInvoicePresenter @Inject
constructor(model: MakeInvoiceContract.Model, rootView: MakeInvoiceContract.View)
    : BasePresenter<MakeInvoiceContract.Model, MakeInvoiceContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mImageLoader: ImageLoader
    @Inject
    lateinit var mAppManager: AppManager


    /**
     * 获取上次开票信息，无税号时回调 null
     */
    fun getLastInvoiceDetail() {
        val params = RequestParams.Builder()
                .add("ycer_id", "" + UserSession.create()!!.userId)
                .build(true)
                .params
        mModel.getLastInvoiceDetail(params).compose(ResultTransformer.bind(mRootView, false))
                .subscribe(object : MyErrorHandleSubscriber<Result<LastInvoiceDetail>>() {
                    override fun onNextResult(t: Result<LastInvoiceDetail>) {
                        // A result that is not successful triggers no view callback at all.
                        if (t.isSuccess) {
                            // detail!! throws NullPointerException if a successful result carries
                            // null data.
                            val detail = t.data
                            // A detail whose tax_number is null reaches the view as
                            // getLastInvoiceDetailSuccess(null). A detail with any non-null
                            // tax_number is passed through whole.
                            if (detail!!.tax_number == null) {
                                mRootView?.getLastInvoiceDetailSuccess(null)
                            } else
                                mRootView?.getLastInvoiceDetailSuccess(detail)
                        }
                    }

                })
    }

    fun makeInvoice(money: String?, orderIds: String?, email: String, title: String,
                    invoiceNum: String, mark: String, isPrivate: Boolean, isSendInvoiceCard: Boolean, invoiceId: String?) {

        // Null money, orderIds or invoiceId are sent as empty strings, so each of these keys is
        // present in every request.
        val params = RequestParams.Builder()
                .add("ycer_id", "" + UserSession.create()!!.userId)
                .add("order_ids", orderIds ?: "")
                .add("title", title)
                .add("money", money ?: "")
                .add("email", email)
                .add("GMF_NSRSBH", if (isPrivate) invoiceNum else "")
                .add("BZ", mark)
                .add("title_type", if (isPrivate) "1" else "0")
                .add("invoice_id", invoiceId ?: "")
                .add("send_trip", if (isSendInvoiceCard) "1" else "0")
                .build(true)
                .params
        // Here bind gets only the view, without the false argument passed by the other requests.
        mModel.makeInvoice(params)
                .compose(ResultTransformer.bind(mRootView))
                .subscribe(object : MyErrorHandleSubscriber<Result<String>>() {
                    override fun onNextResult(stringResult: Result<String>) {
                        // The server message is shown either way: on success it goes to
                        // makeInvoiceSuccess, otherwise to showMessage.
                        if (stringResult.isSuccess) {
                            mRootView?.makeInvoiceSuccess(stringResult.message)
                        } else {
                            mRootView?.showMessage(stringResult.message)
                        }
                    }

                })
    }
}
