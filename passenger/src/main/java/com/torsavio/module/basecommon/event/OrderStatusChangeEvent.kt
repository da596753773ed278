/*
 * Holds a user id, a passenger order number and an order status, which default to zero, empty and
 * zero. Moves them through an Android Parcel as a long, then a string, then an int.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable

/**
 * 订单改单状态切换
 * @description OrderStatusChangeEvent
 */
data class OrderStatusChangeEvent(
    var userId: Long = 0,
    var passengerOrderNo: String = "",
    var orderStatus: Int = 0,
) : Parcelable {

    /**
     * writeToParcel and createFromParcel must keep this long, string, int order, or the values
     * land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(passengerOrderNo)
        parcel.writeInt(orderStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderStatusChangeEvent> {
        /**
         * passengerOrderNo cannot be null when written, so the non-null read holds for these
         * parcels.
         */
        override fun createFromParcel(parcel: Parcel): OrderStatusChangeEvent {
            return OrderStatusChangeEvent(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderStatusChangeEvent?> {
            return arrayOfNulls(size)
        }
    }
}
