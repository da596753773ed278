/*
 * Holds a user id, invoice header text and tax number for invoicing.
 */
package com.torsavio.module.basecommon.response.order

data class InvoiceHeader(
    var userId: String = "",
    var invoicingHeader: String = "",
    var invoicingTaxNumber: String = ""
)
