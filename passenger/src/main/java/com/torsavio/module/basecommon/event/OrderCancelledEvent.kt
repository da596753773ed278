/*
 * Parcelable event for a cancelled order with its number, optional message, status code and
 * handled flag; both sides must write and read the fields in one order.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description :  订单被取消事件
 */
data class OrderCancelledEvent(
    private val orderNo: String,
    private val msg: String?,
    private val orderStatus: Int,
    private val isHandled: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(orderNo)
        writeString(msg)
        writeInt(orderStatus)
        // The flag is stored as an Int, 1 for true and 0 for false, for createFromParcel to
        // decode.
        writeInt((if (isHandled) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCancelledEvent> =
            object : Parcelable.Creator<OrderCancelledEvent> {
                override fun createFromParcel(source: Parcel): OrderCancelledEvent =
                    OrderCancelledEvent(
                        source.readString()!!,
                        source.readString(),
                        source.readInt(),
                        source.readInt() != 0
                    )

                override fun newArray(size: Int): Array<OrderCancelledEvent?> = arrayOfNulls(size)
            }
    }
}
