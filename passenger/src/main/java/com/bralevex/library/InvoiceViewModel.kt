/*
 * Loads invoices and invoice headers through LxApi and submits invoice requests, showing a toast
 * with the message on any failed call. A successful queryInvoices replaces the shared invoices
 * list, which the selection helpers read. Until then those helpers return empty results or zero.
 */
package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.request.InvoiceReq
import com.torsavio.module.basecommon.response.order.InvoiceHeader
import com.torsavio.module.basecommon.response.order.InvoiceRes
import com.torsavio.module.basecommon.response.order.OrderStatusBean
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.baselibrary.http.Api
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.Calendar

class InvoiceViewModel : ViewModel() {
    private val api = ApiFactory.create(LxApi::class.java)
    /**
     * Only queryInvoices reassigns this, and the count and sum methods read the isSelect values
     * its items hold at call time.
     */
    var invoices: List<InvoiceRes> = mutableListOf()

    fun selectedInvoices(): ArrayList<InvoiceRes> {
        return ArrayList(invoices.filter { it.isSelect })
    }

    fun countSelected(): Int {
        return invoices.filter { it.isSelect }.count()
    }

    fun countPending(): Int {
        // Counts invoices whose status is 0, whether selected or not.
        return invoices.filter { it.status == 0 }.count()
    }

    /**
     * Returns 0 when nothing is selected.
     */
    fun selectedAmount(): Long {
        var total: Long = 0;
        for (item in invoices) {
            if (item.isSelect) {
                total += item.amount
            }
        }
        return total
    }

    fun getInvoiceHeader(call:(InvoiceHeader)->Unit){
        Api<List<InvoiceHeader>> {
            setMethod(api.queryInvoiceHeader())
            onSuccess {
                // A null or empty result skips the callback, and when there are several headers
                // only the last is passed on.
                if (!it.isNullOrEmpty()) {
                    call(it.last())
                }
            }
            onFailed {
                ToastUtil.show(it.msg)
            }
        }
    }

    fun queryInvoices(call: (list: MutableList<MultiItemEntity>) -> Unit) {
        Api<List<InvoiceRes>> {
            setMethod(api.queryInvoice())
            onSuccess {
                // A null body leaves invoices unchanged and the callback is never called.
                if (it != null) {
                    invoices = it
                    val items = mutableListOf<MultiItemEntity>()
                    // invoices grouped by year and month, each group headed by its label
                    val map = mutableMapOf<String,ArrayList<InvoiceRes>>()
                    var key:String
                    it.forEach {
                        // Uses the device's default time zone, so an invoice near a month boundary
                        // can fall into a different group on another device.
                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(it.callTime)
                        // MONTH is zero-based, so month index 0 produces a key ending in 1月.
                        key = "${calendar.get(Calendar.YEAR)}年${calendar.get(Calendar.MONTH) + 1}月"
                        map.getOrPut (key) { arrayListOf() }.add(it)
                    }

                    // mutableMapOf keeps insertion order, so groups follow each month's first
                    // appearance in the server list rather than date order. For example, months A,
                    // B, A give header A, both A invoices, then header B.
                    for(entry in map){
                        items.add(OrderStatusBean(entry.key))
                        items.addAll(entry.value)
                    }
                    call(items)
                }
            }
            onFailed {
                ToastUtil.show(it.msg)
            }
        }
    }

    fun applyInvoice(req: InvoiceReq, call: (data: Any?) -> Unit) {
        Api<Any> {
            setMethod(api.invoiceCreate(req))
            onSuccess {
                // The response body is passed on as it is, possibly null.
                call(it)
            }
            onFailed {
                ToastUtil.show(it.msg)
            }
        }
    }
}
