/*
 * Holds one past invoice as an immutable value with field-based equality, and Serializable lets
 * Java object streams write it.
 */
package com.fenmevan.invoice_lib.mvp.model.entity

import java.io.Serializable

/**
 * Only tax_number accepts null, and fpqqlsh and pdf_type are typed Any, so callers must check
 * their type before use.
 */
data class HistoryInvoice(
    val KPRQ: String,
    val address: String,
    val bank: String,
    val bz: String,
    val city_id: String,
    val email: String,
    val fp_dm: String,
    val fp_hm: String,
    val fp_mw: String,
    val fpqqlsh: Any,
    val id: Int,
    val jqbh: String,
    val jym: String,
    val money: Float,
    val order_ids: String,
    val pdf_type: Any,
    val state: Int,
    val tax: String,
    val tax_number: String?,
    val title: String,
    val url: String,
    val ycer_id: Long,
    val title_type: Int
) : Serializable
