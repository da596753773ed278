/*
 * Holds one ride order's state and route for the passenger side, and turns its raw [lon, lat]
 * pairs into map points. orderStatus drives the cancel rule, the status texts, the point to target
 * and the driving policy: values up to 2 are treated as pickup, higher values as the trip. Route
 * getters prefer the actual track over the planned one, and fall back to the stored start or end
 * coordinates. writeToParcel and CREATOR must keep the same field order, with a 0/1 presence flag
 * before each nullable Int or list.
 */
package com.torsavio.module.basecommon.response.order

import android.os.Parcel
import android.os.Parcelable
import com.torsavio.library.map.entity.LatLon
import com.tencent.lbssearch.`object`.param.DrivingParam
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 订单数据
 */
data class OrderInfo(
        var passengerOrderNo: String? = null,//订单号
        var carName: String? = null,//车辆类型名称
        var cancellationTime: String? = null,//取消时间
        var orderStatus: Int = 1,//订单状态
        var invoiceStatus: Int = 0,//开票状态
        var priceType: Int? = null,//计价类型
        var startAddr: String? = null,//起点地址
        var startLon: Double = 0.0,//起点经度
        var startLat: Double = 0.0,//起点纬度
        var endAddr: String? = null,//终点地址
        var endLon: Double = 0.0,//终点经度
        var endLat: Double = 0.0,//终点纬度
        var navigation: List<List<Double>>? = null,//计划路径
        var actual: List<List<Double>>? = null,//实际路径
        var helpOldOrderFlag: Int = 2
) : Parcelable {

    /**
     * 是否有取消订单的资格
     */
    fun cancelFlag(): Boolean {
        // Only statuses 0 and 1 allow cancelling; status 2 and later return false, in line with
        // getCancelText.
        return orderStatus < 2
    }

    /**
     * 获取取消订单提示文案
     */
    fun getCancelText(): String {
        return when (orderStatus) {
            0, 1 -> "司机正在努力赶来"
            2 -> "司机已到达上车点，不能取消订单"
            else -> "行程进行中，不能取消订单"
        }
    }

    /**
     * 司机订单状态
     */
    fun getDriverStatus(): String {
        return when (orderStatus) {
            0, 1 -> "司机正在赶来，请耐心等待"
            2 -> "司机已到达上车点"
            3 -> "正在前往目的地"
            4 -> "到达目的地，下车前请检查随身物品"
            5 -> "等待司机发起收款"
            else -> "司机正在努力赶来"
        }
    }

    fun getStartLatLng(): LatLng {
        // Each inner list is [lon, lat]; actual wins when non-empty, otherwise navigation is used,
        // which may itself be null or empty.
        val point = if (!actual.isNullOrEmpty()) actual else navigation
        val lonLat = point?.firstOrNull()
        // A missing first point, or one with fewer than two values, falls back to the stored start
        // coordinates; e.g. [[116.3, 39.9]] gives LatLng(39.9, 116.3).
        if (lonLat.isNullOrEmpty() || lonLat.size < 2) return LatLng(startLat, startLon)
        return LatLng(lonLat[1], lonLat[0])
    }

    fun getEndLatLng(): LatLng {
        val point = if (!actual.isNullOrEmpty()) actual else navigation
        // Same route choice as getStartLatLng, but takes the last point and falls back to
        // endLat/endLon.
        val lonLat = point?.lastOrNull()
        if (lonLat.isNullOrEmpty() || lonLat.size < 2) return LatLng(endLat, endLon)
        return LatLng(lonLat[1], lonLat[0])
    }

    /**
     * While status is at most 2 the target is the route start (pickup), afterwards the route end.
     */
    fun getEndLatLngByStatus(): LatLng = if (orderStatus <= 2) getStartLatLng() else getEndLatLng()

    /**
     * 订单计划路径点
     */
    fun getNavigationList(): List<LatLon> {
        val list = navigation?.run {
            mapNotNull {
                // Pairs shorter than two values are dropped rather than failing the whole list; a
                // null navigation gives an empty list.
                if (it.size < 2) return@mapNotNull null
                LatLon(it[1], it[0])
            }
        }
        return list ?: emptyList()
    }

    /**
     * 获取实际轨迹点，没有时使用计划路径
     */
    fun getActualList(): List<LatLon> {
        // If both routes are null or empty this yields a one-element list with the start
        // coordinates; a route whose pairs are all too short still yields an empty list.
        val point = if (!actual.isNullOrEmpty()) actual else if (!navigation.isNullOrEmpty()) navigation else null
        val list = point?.run {
            mapNotNull {
                if (it.size < 2) return@mapNotNull null
                LatLon(it[1], it[0])
            }
        }
        return list ?: listOf(LatLon(startLat, startLon))
    }

    /**
     * Same route selection and fallback as getActualList, but producing map SDK LatLng points.
     */
    fun getPolygonList(): List<LatLng> {
        val point = if (!actual.isNullOrEmpty()) actual else if (!navigation.isNullOrEmpty()) navigation else null
        val list = point?.run {
            mapNotNull {
                if (it.size < 2) return@mapNotNull null
                LatLng(it[1], it[0])
            }
        }
        return list ?: listOf(LatLng(startLat, startLon))
    }

    /**
     * PICKUP for statuses up to 2, TRIP afterwards, using the same threshold as
     * getEndLatLngByStatus.
     */
    fun getPolicyByStatus(): DrivingParam.Policy = if (orderStatus <= 2) DrivingParam.Policy.PICKUP else DrivingParam.Policy.TRIP

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(passengerOrderNo)
            writeString(carName)
            writeString(cancellationTime)
            writeInt(orderStatus)
            writeInt(invoiceStatus)
            // 0 marks null; 1 is followed by the value, read back by the matching conditional in
            // createFromParcel.
            if (priceType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(priceType ?: 0)
            }
            writeString(startAddr)
            writeDouble(startLon)
            writeDouble(startLat)
            writeString(endAddr)
            writeDouble(endLon)
            writeDouble(endLat)

            // Layout is flag, outer count, then for each point its length and its doubles, so
            // points of any length survive the round trip.
            if (navigation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                navigation?.apply {
                    writeInt(size)
                    forEach {
                        writeInt(it.size)
                        it.forEach { soul ->
                            writeDouble(soul)
                        }
                    }
                }
            }
            if (actual == null) {
                writeInt(0)
            } else {
                writeInt(1)
                actual?.apply {
                    writeInt(size)
                    forEach {
                        writeInt(it.size)
                        it.forEach { soul ->
                            writeDouble(soul)
                        }
                    }
                }
            }
            // Written last, so createFromParcel must read it last.
            writeInt(helpOldOrderFlag)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderInfo> {
            // Arguments are evaluated left to right, so the reads follow the constructor parameter
            // order, which must match the write order exactly.
            override fun createFromParcel(parcel: Parcel): OrderInfo = OrderInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readString(), parcel.readDouble(), parcel.readDouble(),
                    if (parcel.readInt() == 0) null else {
                        val list = ArrayList<List<Double>>()
                        // The range end is read once, before looping, so it consumes exactly the
                        // outer count; the inner loop reads each point's length the same way.
                        for (i in 0 until parcel.readInt()) {
                            val l = ArrayList<Double>()
                            for (j in 0 until parcel.readInt()) {
                                l.add(parcel.readDouble())
                            }
                            list.add(l)
                        }
                        list
                    },
                    if (parcel.readInt() == 0) null else {
                        val list = ArrayList<List<Double>>()
                        for (i in 0 until parcel.readInt()) {
                            val l = ArrayList<Double>()
                            for (j in 0 until parcel.readInt()) {
                                l.add(parcel.readDouble())
                            }
                            list.add(l)
                        }
                        list
                    },
                    parcel.readInt()
            )

            override fun newArray(size: Int): Array<OrderInfo?> = arrayOfNulls(size)
        }
    }

}
