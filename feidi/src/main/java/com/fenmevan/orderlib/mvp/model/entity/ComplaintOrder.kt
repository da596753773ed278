/*
 * Immutable record of one complaint: its Int id, the related order's String id and Int type code,
 * two addresses, and several times kept as plain strings.
 */
package com.fenmevan.orderlib.mvp.model.entity

data class ComplaintOrder(
    val category: String,
    val create_time: String,
    val end_addr: String,
    val id: Int,
    val order_create_time: String,
    val order_id: String,
    val order_type: Int,
    val start_addr: String,
    val use_time: String
)
