/*
 * Header row for a mixed list; itemType defaults to 1, unlike order rows.
 */
package com.torsavio.module.basecommon.response.order

import com.chad.library.adapter.base.entity.MultiItemEntity

data class OrderStatusBean(
    var statusText: String = "",
    override val itemType: Int = 1
) : MultiItemEntity
