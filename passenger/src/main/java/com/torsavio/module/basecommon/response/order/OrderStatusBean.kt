package com.torsavio.module.basecommon.response.order

import com.bralevex.library.OrderItem

/**
 * Header row in the order list; itemType 1, while order rows use 2.
 */
data class OrderStatusBean(
    var statusText: String = "",
    override val itemType: Int = 1
) : OrderItem
