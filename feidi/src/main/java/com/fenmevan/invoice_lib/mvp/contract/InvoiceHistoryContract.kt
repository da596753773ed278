/*
 * Pairs a Model that loads electronic invoice history from a parameter map with a View that
 * receives the resulting HistoryInvoice list once loading ends, the list being possibly null.
 */
package com.fenmevan.invoice_lib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.fenmevan.invoice_lib.mvp.model.entity.HistoryInvoice
import com.fenmevan.lib.async.Result

import io.reactivex.Observable

interface InvoiceHistoryContract{

    interface Model : IModel {

        fun getElectronicInvoiceHistroy(params: Map<String, Any>): Observable<Result<MutableList<HistoryInvoice>>>
    }

    interface View : IView {

        fun getElectronicInvoiceHistroyComplete(list: List<HistoryInvoice>?)
    }

}
