/*
 * Holds one message record that Moshi maps from JSON by the @Json names, and lets it travel
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel walk the fields in the
 * same fixed order. Strings go through writeString/readString, which accept null. Each nullable
 * number or Boolean is written as an int flag (0 for null, 1 for present), with the value
 * following only when the flag is 1.
 */
package com.torsavio.module.basecommon.response.driver

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class EventMessage(
    @Json(name = "messageNo")
    var messageNo: String? = null,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "summary")
    var summary: String? = null,
    @Json(name = "coverPicture")
    var coverPicture: String? = null,
    @Json(name = "contextType")
    var contextType: Int? = null,
    @Json(name = "context")
    var context: String? = null,
    @Json(name = "sendTime")
    var sendTime: Long? = null,
    @Json(name = "showRegion")
    var showRegion: Long? = null,
    @Json(name = "id")
    var id: String? = null,
    @Json(name = "msgRead")
    var msgRead: Int? = null,

    var isTop: Boolean? = null
) : CommonMessage(), Parcelable {

    /**
     * The order of writes here is the parcel layout. createFromParcel reads in the same order, so
     * adding, removing or reordering a property needs the matching change there too, or every
     * later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageNo)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(coverPicture)
        // Example: contextType = 3 writes the ints 1, 3, while null writes only 0 and no value.
        if (contextType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contextType!!)
        }
        parcel.writeString(context)
        if (sendTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sendTime!!)
        }
        if (showRegion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(showRegion!!)
        }
        parcel.writeString(id)
        if (msgRead == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(msgRead!!)
        }
        // isTop takes up to two ints: true writes 1, 1; false writes 1, 0; null writes a single 0.
        if (isTop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTop == true) 1 else 0)
        }
    }

    /**
     * Returning 0 reports no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventMessage> {
        override fun createFromParcel(parcel: Parcel): EventMessage {
            // Arguments are positional in constructor order, and each flag read by readInt decides
            // whether the next value is consumed or the field becomes null.
            return EventMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any non-zero stored int reads back as true.
                    parcel.readInt() != 0
                },
            )
        }

        override fun newArray(size: Int): Array<EventMessage?> {
            return arrayOfNulls(size)
        }
    }

}
