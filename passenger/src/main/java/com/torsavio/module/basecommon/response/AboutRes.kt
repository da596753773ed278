/*
 * Carries version text, a record number, a list of certificate strings and an optional
 * ContactInfo, and flattens them into an Android Parcel and back. writeToParcel and
 * createFromParcel must write and read in the same order, with the contact's presence flag
 * directly before its fields.
 */
package com.torsavio.module.basecommon.response

import android.os.Parcel
import android.os.Parcelable

class AboutRes(
    var version: String = "",
    var updateContent: String = "",
    var recordNumber: String = "",
    var certificateUrl: MutableList<String> = mutableListOf(),
    var contact: ContactInfo? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(updateContent)
        parcel.writeString(recordNumber)
        parcel.writeStringList(certificateUrl)
        // A presence flag precedes the optional contact
        val contact = this.contact
        if (contact == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contact.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AboutRes> {
        override fun createFromParcel(parcel: Parcel): AboutRes {
            // Reads fields in the order writeToParcel wrote them; the non-null assertions throw if
            // a string or the list comes back null, and a flag of 0 leaves contact null.
            return AboutRes(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AboutRes?> {
            return arrayOfNulls(size)
        }
    }
}
