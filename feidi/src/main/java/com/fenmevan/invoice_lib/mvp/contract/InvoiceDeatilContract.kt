/*
 * Pairs a Model that loads journey orders from a parameter map as an Observable of wrapped Order
 * lists with a View that receives that list, which may be null.
 */
package com.fenmevan.invoice_lib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.fenmevan.lib.async.Result
import com.fenmevan.provider.entityProvider.Order

import io.reactivex.Observable

interface InvoiceDeatilContract{

    interface Model: IModel {
            fun getInvoiceJourney(params: Map<String,Any>):Observable<Result<List<Order>>>
    }

    interface View: IView {

        fun getInvoiceJourneyComplete(result: List<Order>?)
    }
}
