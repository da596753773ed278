/*
 * Serializable immutable set of invoice heading fields, each one nullable, so a partial record can
 * be built.
 */
package com.fenmevan.invoice_lib.mvp.model.entity

import java.io.Serializable

/**
 * title_type falls back to 1 when a caller omits it.
 */
data class LastInvoiceDetail(
        val address: String?,
        val bank: String?,
        val bz: String?,
        val email: String?,
        val tax_number: String?,
        val title: String?,
        val title_type: Int = 1) : Serializable
