/*
 * Carries an order number, an optional message and an order status in a Moshi-serialisable data
 * class. The same class also crosses Android Parcel boundaries by writing and reading its three
 * fields in one fixed order.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderCancelledProcessingEvent(
    var orderNo: String,  //订单号
    var msg: String?,  //消息内容
    var orderStatus: Int //订单状态
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads in exactly this order: string, string, int; changing one side without
     * the other shifts every value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(orderNo)
            writeString(msg)
            writeInt(orderStatus)
        }

    }

    companion object CREATOR : Parcelable.Creator<OrderCancelledProcessingEvent> {
        /**
         * orderNo is non-null, so writeToParcel never stores null there and the assertion holds
         * for parcels it wrote.
         */
        override fun createFromParcel(parcel: Parcel): OrderCancelledProcessingEvent {
            return OrderCancelledProcessingEvent(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderCancelledProcessingEvent?> {
            return arrayOfNulls(size)
        }
    }
}
