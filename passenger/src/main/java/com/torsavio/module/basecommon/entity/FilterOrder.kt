/*
 * Parent order type with display, enable and modify flags, grouping its ChildrenOrder entries in
 * childrenOrders, which starts empty.
 */
package com.torsavio.module.basecommon.entity

data class FilterOrder(
    var childrenOrders: List<ChildrenOrder> = mutableListOf(),
    var displayable: Boolean? = null,
    var enable: Boolean? = null,
    var modifiable: Boolean? = null,
    var nonModifiableReason: String? = null,
    var orderType: String? = null,
    var orderTypeShow: String? = null
)
