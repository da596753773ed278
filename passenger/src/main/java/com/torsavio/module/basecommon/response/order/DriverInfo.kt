/*
 * Holds driver and vehicle details for an order, derives display strings from them, and converts
 * itself to an Android Parcel and back. carInfo and driverNameMaster are computed again on every
 * read and are not stored. writeToParcel and createFromParcel must keep the same field order, and
 * a 0/1 flag before driverOrderCount lets a null count survive the trip.
 */
package com.torsavio.module.basecommon.response.order

import android.os.Parcel
import android.os.Parcelable

data class DriverInfo(
    var driverNo: String? = null, //司机工号
    var carNo: String? = null, //车牌号
    var carBrand: String? = null, //车品牌
    var carModel: String? = null, //车型号
    var driverName: String? = null, //司机名字
    var driverOrderCount: Int? = null, //接单总量
    var driverScore: String? = null, //服务分数
    var driverVirtualMobile: String? = null,
    var avatar: String? = null, //头像
    var picture: String? = null, //图片
    var color: String? = null //车辆颜色
) : Parcelable {
    /**
     * Joins brand, model and a dot-prefixed colour with no separator and skips any null part;
     * brand "A", model "B" and colour "white" give "AB·white", and if all three are null the
     * result is an empty string.
     */
    val carInfo: String
        get() {
            val res = ArrayList<String>()
            carBrand?.let {
                res.add(it)
            }
            carModel?.let {
                res.add(it)
            }
            color?.let {
                val str = "·$it"
                res.add(str)
            }
            return res.joinToString("")
        }

    val driverNameMaster: String
        get() {
            // Takes the first character of driverName and adds 师傅 after it; an empty name gives
            // only 师傅.
            return "${driverName?.take(1)}师傅"
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(driverNo)
        parcel.writeString(carNo)
        parcel.writeString(carBrand)
        parcel.writeString(carModel)
        parcel.writeString(driverName)
        if (driverOrderCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(driverOrderCount!!)
        }
        parcel.writeString(driverScore)
        parcel.writeString(driverVirtualMobile)
        parcel.writeString(avatar)
        parcel.writeString(picture)
        parcel.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<DriverInfo> {
        override fun createFromParcel(parcel: Parcel): DriverInfo {
            // Arguments are read in constructor order to match the write order; the
            // driverOrderCount flag is read first, and the count itself is read only when the flag
            // is nonzero.
            return DriverInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DriverInfo?> {
            return arrayOfNulls(size)
        }
    }
}
