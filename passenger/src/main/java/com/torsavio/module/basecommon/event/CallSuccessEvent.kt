/*
 * Wraps a user ID, passenger order number and order status in a Parcelable event; writeToParcel
 * and CREATOR share one fixed field order.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description : 拨打电话成功事件
 */

data class CallSuccessEvent(
    private val userId: Long = 0,
    private val passengerOrderNo: String = "",
    private val orderStatus: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes long, string, int in that order; createFromParcel must read the same sequence or
     * every later value shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(userId)
        writeString(passengerOrderNo)
        writeInt(orderStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallSuccessEvent> =
            object : Parcelable.Creator<CallSuccessEvent> {
                // The order number is asserted non-null; it comes from a non-null property
                // defaulting to empty.
                override fun createFromParcel(source: Parcel): CallSuccessEvent = CallSuccessEvent(
                    source.readLong(),
                    source.readString()!!,
                    source.readInt()
                )

                override fun newArray(size: Int): Array<CallSuccessEvent?> = arrayOfNulls(size)
            }
    }
}
