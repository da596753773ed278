/*
 * Carries a protocol title and URL through Android Parcels; writeToParcel and CREATOR must keep
 * the same field order, title then url.
 */
package com.torsavio.module.basecommon.entity

import android.os.Parcel
import android.os.Parcelable

class ProtocolBean(
    var title: String,
    var url: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProtocolBean> =
            object : Parcelable.Creator<ProtocolBean> {
                // Reads title then url, matching writeToParcel; each string is asserted non-null,
                // as both properties are non-null.
                override fun createFromParcel(source: Parcel): ProtocolBean = ProtocolBean(
                    source.readString()!!,
                    source.readString()!!
                )
                override fun newArray(size: Int): Array<ProtocolBean?> = arrayOfNulls(size)
            }
    }
}
