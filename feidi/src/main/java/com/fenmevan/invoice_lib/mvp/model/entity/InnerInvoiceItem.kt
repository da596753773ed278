/*
 * Immutable item with start and end addresses and times and a Double fee, where d_pay is typed
 * Any.
 */
package com.fenmevan.invoice_lib.mvp.model.entity

data class InnerInvoiceItem(
    val create_time: String,
    val d_pay: Any,
    val end_addr: String,
    val end_time: String,
    val id: String,
    val start_addr: String,
    val start_time: String,
    val x_online_fee: Double
)
