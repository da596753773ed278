/*
 * Holds a driver ID, order filters and a fence-dispatch switch.
 */
package com.torsavio.module.basecommon.entity

data class ModeSetEntity(
    var driverNo: String? = null,  //司机ID
    var filterOrders: MutableList<FilterOrder>? = arrayListOf<FilterOrder>(),
    var hasFence: Boolean? = null     //开启围栏派单
)
