/*
 * Holds one order row for invoice selection lists and passes it between Android components as a
 * Parcelable. The secondary constructor and writeToParcel must keep the same field order.
 * getCallTime_2 turns the millisecond callTime into Chinese month and day text for display.
 */
package com.torsavio.module.basecommon.response.order

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * isSelect is a mutable flag stored next to the order fields. itemType defaults to 2 and is the
 * view type a multi-item adapter reads to pick a layout.
 */
data class InvoiceRes(
    var passengerOrderNo: String = "",
    var callTime: Long = 0L,
    var startAddress: String = "",
    var endAddress: String = "",
    var amount: Long = 0L,
    var status: Int = 0,
    var isSelect: Boolean = false,
    override val itemType: Int = 2
) : MultiItemEntity, Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The !! on each string
     * throws if a null string was read, and isSelect comes back as true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt()
    )

    // Within the current year the year is left out of the display
    fun getCallTime_2(): String {
        val serviceTime = callTime
        val serviceDate = Calendar.getInstance()
        serviceDate.timeInMillis = serviceTime
        val nowDate = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1. For example, a callTime on March 5 at
        // 14:07 in the current year yields "3月5日 14:07". The year check and both formats use the
        // default time zone.
        val serviceMonth = serviceDate.get(Calendar.MONTH) + 1
        val serviceDay = serviceDate.get(Calendar.DAY_OF_MONTH)
        if (serviceDate.get(Calendar.YEAR) == nowDate.get(Calendar.YEAR)) {
            return "$serviceMonth" + "月" + "$serviceDay" + "日" + " " + SimpleDateFormat(
                "HH:mm",
                Locale.getDefault()
            ).format(
                Date(serviceTime)
            )
        } else {
            // A callTime in any other year uses the full pattern, so the same moment is printed
            // with its year and 年 before 3月5日 14:07.
            return SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault()).format(
                Date(
                    serviceTime
                )
            )
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(passengerOrderNo)
        parcel.writeLong(callTime)
        parcel.writeString(startAddress)
        parcel.writeString(endAddress)
        parcel.writeLong(amount)
        parcel.writeInt(status)
        // The boolean is written as 1 or 0 because the constructor reads it back as an int.
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeInt(itemType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoiceRes> {
        override fun createFromParcel(parcel: Parcel): InvoiceRes {
            return InvoiceRes(parcel)
        }

        override fun newArray(size: Int): Array<InvoiceRes?> {
            return arrayOfNulls(size)
        }
    }
}
