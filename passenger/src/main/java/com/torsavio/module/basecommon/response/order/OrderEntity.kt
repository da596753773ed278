/*
 * Bundles an order's info, fee info and driver info into one Parcelable. Each nullable part is
 * written as a 0 or 1 presence flag followed, when 1, by that part's own parcel data. The
 * constructor reads them back in the same order.
 */
package com.torsavio.module.basecommon.response.order

import android.os.Parcel
import android.os.Parcelable

data class OrderEntity(
    var orderInfo: OrderInfo? = null,
    var orderFeeInfo: OrderFeeInfo? = null,
    var driverInfo: DriverInfo? = null
) : Parcelable {
    /**
     * For each part the flag is read first. A 0 leaves the field null and reads nothing more for
     * it; otherwise that part's CREATOR reads its own fields from the current parcel position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else OrderInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let {
            if (it == 0) null else OrderFeeInfo.CREATOR.createFromParcel(
                parcel
            )
        },
        parcel.readInt().let { if (it == 0) null else DriverInfo.CREATOR.createFromParcel(parcel) }
    )

    /**
     * The order orderInfo, orderFeeInfo, driverInfo must match the constructor. Reordering or
     * adding a part on one side only misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (orderInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderInfo?.writeToParcel(parcel, flags)
        }
        if (orderFeeInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderFeeInfo?.writeToParcel(parcel, flags)
        }
        if (driverInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driverInfo?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderEntity> {
        override fun createFromParcel(parcel: Parcel): OrderEntity {
            return OrderEntity(parcel)
        }

        override fun newArray(size: Int): Array<OrderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
