/*
 * Pairs a Model that loads journey orders as an Observable of a mutable Order list with a View
 * that receives the list, which may be null.
 */
package com.fenmevan.invoice_lib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.fenmevan.lib.async.Result
import com.fenmevan.provider.entityProvider.Order

import io.reactivex.Observable

interface InvoiceJourneyOrderContract{
    interface Model: IModel {
        fun getInvoiceJourney(params: Map<String,Any>):Observable<Result<MutableList<Order>>>
    }

    interface View: IView {
        fun getInvoiceJourneyComplete(result: List<Order>?)
    }
}
