/*
 * Holds an optional result code and message and carries them through an Android Parcel.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.torsavio.module.business.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ResultEntity(
    var code: Int? = null,
    var msg: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ResultEntity> {
        override fun createFromParcel(parcel: Parcel): ResultEntity {
            // The flag is read first. A code of 5 travels as 1, then 5, then the message, while a
            // null code travels as 0 followed by the message alone.
            return ResultEntity(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResultEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a code follows
        val code = this.code
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }
}
