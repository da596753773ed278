/*
 * Models one fee line that can hold nested child fee lines, and converts the whole tree to an
 * Android Parcel and back. writeToParcel and CREATOR.createFromParcel must use the same field
 * order: name, then an amount presence flag and value, then code, then a children presence flag,
 * the count and each child in turn.
 */
package com.torsavio.module.basecommon.response.order

import android.os.Parcel
import android.os.Parcelable

/**
 * @param code 费用明细编码
 */
data class CostDetail(
    var name: String? = null,  //费用明细名称
    var amount: Long? = null,  //费用明细金额
    var code: String? = null,
    var childDetails: List<CostDetail>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        val amount = amount
        // A 0/1 flag goes before the amount so that on read a null Long can be told apart from a
        // real value.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amount)
        }
        parcel.writeString(code)
        val childDetails = childDetails
        if (childDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Each child's full record is written inline after the count, so createFromParcel can
            // rebuild the tree by recursion.
            parcel.writeInt(childDetails.size)
            for (detail in childDetails) {
                detail.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CostDetail> {
        override fun createFromParcel(parcel: Parcel): CostDetail {
            val name = parcel.readString()
            val amount = if (parcel.readInt() == 0) null else parcel.readLong()
            val code = parcel.readString()
            var childDetails: ArrayList<CostDetail>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                childDetails = ArrayList(size)
                repeat(size) {
                    childDetails.add(CREATOR.createFromParcel(parcel))
                }
            }
            return CostDetail(name, amount, code, childDetails)
        }

        override fun newArray(size: Int): Array<CostDetail?> {
            return arrayOfNulls(size)
        }
    }
}
