/*
 * Route endpoints with addresses, coordinates and city, passed between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order, because Parcel
 * reads values back by position.
 */
package com.torsavio.module.basecommon.request

import android.os.Parcel
import android.os.Parcelable

data class EstimatePriceReq(
    var from:String? =null,
    var startAddr: String? = null,
    var startLon: Double = 0.0,
    var startLat: Double = 0.0,
    var endAddr: String? = null,
    var endLon: Double = 0.0,
    var endLat: Double = 0.0,
    var cityCode: String = "330106",
    var cityName: String? = null
) : Parcelable {

    /**
     * Writes all nine constructor fields in declaration order; any change here needs the same
     * change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(startAddr)
        parcel.writeDouble(startLon)
        parcel.writeDouble(startLat)
        parcel.writeString(endAddr)
        parcel.writeDouble(endLon)
        parcel.writeDouble(endLat)
        parcel.writeString(cityCode)
        parcel.writeString(cityName)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EstimatePriceReq> {
        override fun createFromParcel(parcel: Parcel): EstimatePriceReq {
            // Reads values in written order; cityCode, the eighth, is asserted non-null to fit its
            // type.
            return EstimatePriceReq(
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EstimatePriceReq?> {
            return arrayOfNulls(size)
        }
    }
}
