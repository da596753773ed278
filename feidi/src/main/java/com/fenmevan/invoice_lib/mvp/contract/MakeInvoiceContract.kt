/*
 * Pairs a Model with two requests, fetching the last invoice detail and submitting a new invoice,
 * each keyed by a parameter map, with View callbacks that receive each nullable result.
 */
package com.fenmevan.invoice_lib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.fenmevan.invoice_lib.mvp.model.entity.LastInvoiceDetail
import com.fenmevan.lib.async.Result

import io.reactivex.Observable

interface MakeInvoiceContract{

    interface Model : IModel {

        fun getLastInvoiceDetail(params: Map<String, Any>):Observable<Result<LastInvoiceDetail>>
        fun makeInvoice(params: Map<String, Any>):Observable<Result<String>>
    }

    interface View : IView {

        fun getLastInvoiceDetailSuccess(data: LastInvoiceDetail?)
        fun makeInvoiceSuccess(data: String?)

    }
}
