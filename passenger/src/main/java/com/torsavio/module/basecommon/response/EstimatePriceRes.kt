/*
 * Holds a parcelable fare-estimate response and derives display values from it: a price or price
 * range in yuan, the call-button text, route points parsed from steps, and the selected cars. The
 * price, count, button-text and car-list members all read isSelect on estimatePriceInfoList items,
 * so they agree on which cars are chosen.
 */
package com.torsavio.module.basecommon.response

import android.os.Parcelable
import com.torsavio.module.basecommon.request.CarInfo
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.bralevex.library.AccountManager
import kotlinx.parcelize.Parcelize

@Parcelize
data class EstimatePriceRes(
    var capacityType: Int? = 0,
    var distance: Long? = 0,//预估里程
    var duration: Long? = 0,//预计时间
    var steps: String? = "",//预估经过点，格式为 x1,y1;x2,y2;x3,y3，以“;”分割
    var estimatePriceInfoList: ArrayList<PriceInfoItem>? = ArrayList()
) : Parcelable {

    // 将分转换为元，保留两位小数
    private fun formatPrice(priceInCents: Long): String {
        // Divides cents by 100.0 and rounds to two places, so 1234 gives "12.34" and 5 gives
        // "0.05".
        return String.format("%.2f", priceInCents / 100.0)
    }

    /**
     * The range uses the first and last selected prices in list order, not the lowest and highest;
     * for example, selected prices 2300 then 1500 give "23.00-15.00".
     */
    fun computeEstimatePrice(): String {
        // 过滤出 isSelect 为 true 的项，并获取它们的 estimatePrice
        val prices: List<Long> = estimatePriceInfoList
            ?.filter { it.isSelect }
            ?.map { it.estimatePrice ?: 0 }
            ?: emptyList()  // 如果列表为 null，返回 emptyList()

        // 处理金额
        return when {
            // With nothing selected, the lowest price of all items is shown; null prices count as
            // 0, and a null or empty list yields "0.00".
            prices.isEmpty() -> {
                // 如果无 true 的 isSelect，遍历所有项找最小 estimatePrice
                val minPrice = estimatePriceInfoList
                    ?.map { it.estimatePrice ?: 0 }
                    ?.minOrNull()
                    ?: 0  // 如果 null，默认为 0
                formatPrice(minPrice)  // 表示为两位小数元
            }
            prices.size == 1 -> {
                // 只有一个 true
                formatPrice(prices.first())  // 表示为两位小数元
            }
            else -> {
                // 多个 true
                val first = prices.first()
                val last = prices.last()
                // Equal ends collapse to one price, so 1500 and 1500 give "15.00".
                if (first == last) {
                    formatPrice(first)  // 如果两者相同，只返回一个
                } else {
                    "${formatPrice(first)}-${formatPrice(last)}"  // 用两位小数元组合
                }
            }
        }
    }

    val callText: String get() {
        val count = selectCarTypeCount
        return if (count > 0) {
            // Once a car type is selected, logged-in users see the confirm text and others see the
            // count of types.
            if (AccountManager.get().isLogin()) {
                "确认呼叫"
            } else {
                "呼叫${count}种车型"
            }

        } else {
            "选择车型"
        }
    }

    val latLonList: List<LatLng> get() {
        val stepList = steps ?: return emptyList()
        if (stepList.isBlank()) return emptyList()
        // Each segment must hold exactly two numeric values, or it is dropped; "116.3,39.9;bad"
        // gives one point.
        return stepList.split(";").mapNotNull { segment ->
            val xy = segment.trim().split(",")
            if (xy.size == 2) {
                val x = xy[1].trim().toDoubleOrNull()
                val y = xy[0].trim().toDoubleOrNull()
                if (x == null || y == null) {
                    return@mapNotNull null
                }

                // Steps store longitude first, so the values are swapped to build LatLng(39.9,
                // 116.3) from "116.3,39.9".
                return@mapNotNull LatLng(x,y)//数据中 x y 是反的 lon,lat
            } else null
        }
    }

    /**
     * Counts the items whose isSelect is true; a null or empty list gives 0.
     */
    val selectCarTypeCount: Int get() {
        return estimatePriceInfoList?.let { items ->
            if (estimatePriceInfoList.isNullOrEmpty()) 0
            else items.count { it.isSelect == true }
        } ?: 0
    }

    fun getSelectCars(): List<CarInfo> {
        // Items are kept in list order; a null list gives an empty list.
        return estimatePriceInfoList?.filter { it.isSelect }?.map { CarInfo(it.estimateId,it.carName) } ?: ArrayList()
    }

}
