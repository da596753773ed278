/*
 * Carries one price-estimate entry and makes it Parcelable by hand. writeToParcel writes the
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order. Each
 * nullable number is preceded by an Int flag, 0 for null and 1 for present. Any field that is
 * added or reordered must change both methods together.
 */
package com.torsavio.module.basecommon.response

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: 每一项预估数据
 */

data class PriceInfoItem(
    var estimateId: Long? = 0, //预估项ID
    var chargeType: Int? = 0, //计费方式
    var carName: String? = "", //车型名称
    var carDescribe: String? = "", //车型介绍
    var carImgUrl: String? = "", //车型图片Url
    var estimatePrice: Long? = 0, //预估价格
    var isSelect: Boolean = false //是否被选中
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PriceInfoItem> {
        override fun createFromParcel(parcel: Parcel): PriceInfoItem {
            // The arguments follow writeToParcel's order. For example, a null chargeType is
            // written as a single 0, so only the flag is read back and no Int value follows it.
            return PriceInfoItem(
                if (parcel.readInt() == 0) null
                else parcel.readLong(),
                if (parcel.readInt() == 0) null
                else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PriceInfoItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (estimateId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(estimateId!!)
        }
        if (chargeType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chargeType!!)
        }
        // The string fields need no flag, because Parcel.writeString accepts null and readString
        // returns it.
        parcel.writeString(carName)
        parcel.writeString(carDescribe)
        parcel.writeString(carImgUrl)
        if (estimatePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(estimatePrice!!)
        }
        // isSelect is stored as 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }
}
