/*
 * Holds an order's fee breakdown, made of two lists of cost lines and three optional amounts, and
 * moves it through an Android Parcel. writeToParcel writes each field in declaration order as an
 * int flag (1 present, 0 null). A present list is followed by its size and each CostDetail's own
 * parcel data, and a present amount by a long. createFromParcel reads the fields back in that same
 * order, so both sides must change together or every later read shifts.
 */
package com.torsavio.module.basecommon.response.order

import android.os.Parcel
import android.os.Parcelable

/**
 * 订单费用详情
 */

data class OrderFeeInfo(
        var costDetails: List<CostDetail>? = null,
        var costSimpleDetails: List<CostDetail>? = null,
        var couponDeductionAmount: Long? = null,              //优惠券抵扣金额
        var originalPrice: Long? = null,
        var totalAmount: Long? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderFeeInfo> {
            override fun createFromParcel(parcel: Parcel): OrderFeeInfo {
                return OrderFeeInfo(
                        parcel.readInt().let {
                            // a non-zero marker is followed by the list size
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<CostDetail>(size).apply {
                                    // Reads exactly size entries through CostDetail.CREATOR, which
                                    // must consume just what CostDetail.writeToParcel wrote, or
                                    // the following fields are misread.
                                    var i = 0
                                    while (i < size) {
                                        add(CostDetail.CREATOR.createFromParcel(parcel))
                                        i++
                                    }
                                }
                            }
                        },
                        parcel.readInt().let {
                            // The second list, costSimpleDetails, uses the same flag-then-size
                            // layout as the first.
                            if (it == 0) null else parcel.readInt().let { size ->
                                ArrayList<CostDetail>(size).apply {
                                    var i = 0
                                    while (i < size) {
                                        add(CostDetail.CREATOR.createFromParcel(parcel))
                                        i++
                                    }
                                }
                            }
                        },
                        parcel.readInt().let {
                            // Amounts come back in the order coupon deduction, original price,
                            // total. Only flag 0 gives null, so a written 0L reads back as 0, not
                            // null.
                            if (it == 0) null else parcel.readLong()
                        },
                        parcel.readInt().let {
                            if (it == 0) null else parcel.readLong()
                        },
                        parcel.readInt().let {
                            if (it == 0) null else parcel.readLong()
                        },
                )
            }

            override fun newArray(size: Int): Array<OrderFeeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // apply returns the non-null list, so the elvis branch runs only when costDetails is null.
        // An empty list writes 1 then size 0 and reads back as an empty list, not null.
        costDetails?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        costSimpleDetails?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        // Inside apply, this is the non-null amount, written as a long right after its flag.
        couponDeductionAmount?.apply {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: parcel.writeInt(0)
        originalPrice?.apply {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: parcel.writeInt(0)
        totalAmount?.apply {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: parcel.writeInt(0)
    }

}
