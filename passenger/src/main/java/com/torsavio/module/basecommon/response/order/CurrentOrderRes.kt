/*
 * Summarises a current order and picks its banner title, hint and button text; each text changes
 * once orderStatus reaches 5 or more.
 */
package com.torsavio.module.basecommon.response.order

data class CurrentOrderRes(
    var orderFee: Long = 0,
    var passengerOrderNo: String = "",
    var orderStatus: Int = 0,
    var helpOldOrderFlag: Int = 2
) {
    fun getTitleText(): String = if (isOver()) "订单待支付" else "您有一笔正在进行中的订单"

    fun getActionHintText(): String = if (isOver()) "行程已结束，费用待支付" else "行程进行中"

    fun getActionText(): String = if (isOver()) "去支付" else "去查看"

    fun isOver(): Boolean = orderStatus >= 5
}
