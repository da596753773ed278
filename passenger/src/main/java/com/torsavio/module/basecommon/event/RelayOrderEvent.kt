/*
 * Holds an order id, three optional flags, a fail reason and a target, all nullable, and parcels
 * them so that a null survives the round trip. Strings are written directly. Each nullable Boolean
 * is encoded as a presence int followed by its value.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelayOrderEvent(
    var orderNo: String?,  //订单id
    var success: Boolean?,
    var failReason: String?,
    var confirm: Boolean?,
    var offline: Boolean?,
    var target: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(orderNo)
            // A null success becomes a single 0. True becomes 1 then 1, and false becomes 1 then
            // 0, so the reader must check the first int before it reads a second.
            if (success == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (true == success) 1 else 0)
            }
            writeString(failReason)
            if (confirm == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (true == confirm) 1 else 0)
            }
            if (offline == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (true == offline) 1 else 0)
            }
            writeString(target)
        }
    }

    companion object CREATOR : Parcelable.Creator<RelayOrderEvent> {
        /**
         * Kotlin evaluates arguments left to right, which keeps the reads in step with the write
         * order. A presence 0 uses up only one int and yields null.
         */
        override fun createFromParcel(parcel: Parcel): RelayOrderEvent {
            // nullable booleans are written as a presence flag followed by the value
            return RelayOrderEvent(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<RelayOrderEvent?> {
            return arrayOfNulls(size)
        }
    }
}
