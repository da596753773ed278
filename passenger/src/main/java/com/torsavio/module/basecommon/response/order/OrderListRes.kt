/*
 * Models one order row for a list that mixes row kinds: it implements MultiItemEntity with
 * itemType defaulting to 2, while status header rows use 1. Its methods turn raw codes and the
 * millisecond call time into display text, using the device clock and default time zone for the
 * time.
 */
package com.torsavio.module.basecommon.response.order

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class OrderListRes(
    var passengerOrderNo: String = "",
    var carName: String = "",
    var orderType: Int = 0,// 0：实时单 1：预约单
    var priceType: Int = 0, // 	计价方式： 0：按公里计价 1：一口价
    var callTime: Long = 0, // 下单时间
    var startAddress: String = "",
    var endAddress: String = "",
    var orderStatus: Int = 0,// 订单状态。0：创建成功 1：待指派 2：派单中 3：待出发 4：行程中 5：待支付 9：取消 -1：改派中 6订单已完毕，返回评价
    var tripStatus: Int = 0, //行程状态。0、待初始化  1、空车  2、重空中  3、空重中  4、重载中  5、载重中  6、载空中    7、空空中
    var helpOldOrderFlag: Int = 2,//最近一次是否帮约。0：帮约；1：自约；2：未知(老版本上传的就是未知)
    override val itemType: Int = 2
) : MultiItemEntity {

    /**
     * Codes 0 to 4 share one in-progress label, and 6 and 7 share the completed one; -1 and any
     * other unlisted code, such as 8, get the unknown-status text.
     */
    fun getStatusText(): String {
        return when (orderStatus) {
            0, 1, 2, 3, 4 -> "进行中"
            5 -> "待支付"
            6, 7 -> "已完成"
            9 -> "已取消"
            else -> "未知状态"
        }
    }

    /**
     * Only priceType 0 gets the first label; every other value, negatives included, gets the
     * second.
     */
    fun getTypeText(): String {
        return when (priceType) {
            0 -> "实时单"
            else -> "一口价"
        }
    }

    // Today / yesterday get a prefix, other days of this year omit the year
    fun getFormattedCallTime(): String {
        val currentTimeMillis = System.currentTimeMillis()
        val calendarNow = Calendar.getInstance()
        // Despite its name, calendarNow holds the call time, while calendarNowUn holds the current
        // time.
        calendarNow.timeInMillis = callTime

        val calendarNowUn = Calendar.getInstance()
        val calendarYesterday = Calendar.getInstance()
        calendarYesterday.add(Calendar.DAY_OF_YEAR, -1)

        val year = calendarNow.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so a March call time reads 2 and prints as 3.
        val month = calendarNow.get(Calendar.MONTH) + 1
        val day = calendarNow.get(Calendar.DAY_OF_MONTH)

        val currentYear = calendarNowUn.get(Calendar.YEAR)

        return if (calendarNow.get(Calendar.YEAR) == calendarNowUn.get(Calendar.YEAR)) {
            // Within one year, an equal day-of-year means today and one less means yesterday;
            // across a year change, such as a Dec 31 call seen on Jan 1, the later branch matches
            // it against calendarYesterday instead.
            if (calendarNow.get(Calendar.DAY_OF_YEAR) == calendarNowUn.get(Calendar.DAY_OF_YEAR)) {
                "今天 " + SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(callTime))
            } else if (calendarNow.get(Calendar.DAY_OF_YEAR) == calendarNowUn.get(Calendar.DAY_OF_YEAR) - 1) {
                "昨天 " + SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(callTime))
            } else {
                "${month} 月 ${day} 日 " + SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(callTime))
            }
        } else if (year == calendarYesterday.get(Calendar.YEAR) && calendarNow.get(Calendar.DAY_OF_YEAR) == calendarYesterday.get(Calendar.DAY_OF_YEAR)) {
            "昨天 " + SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(callTime))
        } else {
            // Other days in other years print the full date; M and d are unpadded.
            SimpleDateFormat(
                "yyyy 年 M 月 d 日 HH:mm",
                Locale.getDefault()
            ).format(Date(callTime))
        }
    }
}
