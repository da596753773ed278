/*
 * Holds six nullable contact strings and writes them to an Android Parcel in a fixed order that
 * createFromParcel reads back one to one. AboutRes embeds this form inline after its own presence
 * flag, so adding or reordering a field here also changes the AboutRes parcel layout.
 */
package com.torsavio.module.basecommon.response

import android.os.Parcel
import android.os.Parcelable

class ContactInfo(
    var companyName: String? = null,
    var url: String? = null,
    var servicePhone: String? = null,
    var businessCooperationEmail: String? = null,
    var reportingPhone: String? = null,
    var reportingEmail: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyName)
        parcel.writeString(url)
        parcel.writeString(servicePhone)
        parcel.writeString(businessCooperationEmail)
        parcel.writeString(reportingPhone)
        parcel.writeString(reportingEmail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactInfo> {
        override fun createFromParcel(parcel: Parcel): ContactInfo {
            // Each readString may return null, which passes straight into the nullable properties.
            return ContactInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }
    }
}
