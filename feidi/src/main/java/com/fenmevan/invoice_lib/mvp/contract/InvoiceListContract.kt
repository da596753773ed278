/*
 * Pairs a Model that loads invoice items for a parameter map as an Observable of wrapped lists
 * with a View notified with the list, which may be null.
 */
package com.fenmevan.invoice_lib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.fenmevan.invoice_lib.mvp.model.entity.InnerInvoiceItem
import com.fenmevan.lib.async.Result

import io.reactivex.Observable

interface InvoiceListContract{

    interface Model : IModel {

         fun getInvoiceList(params: Map<String,Any>): Observable<Result<List<InnerInvoiceItem>>>
    }

    interface View : IView {

        fun getInvoiceListSuccess(data: List<InnerInvoiceItem>?)

    }
}
