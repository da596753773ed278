/*
 * Parcelable event for a successful destination change, holding the order number and optional
 * title, message and voice text. writeToParcel and CREATOR must keep the same four-string order.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description :  修改目的地成功事件
 */
data class ModifyDestinationEvent(
    private val orderNo: String,
    private val title: String?,
    private val message: String?,
    private val voiceText: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(orderNo)
        writeString(title)
        writeString(message)
        writeString(voiceText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModifyDestinationEvent> =
            object : Parcelable.Creator<ModifyDestinationEvent> {
                // Strings come back in write order; only orderNo is asserted non-null, since the
                // constructor requires it, while the other three may be null.
                override fun createFromParcel(source: Parcel): ModifyDestinationEvent =
                    ModifyDestinationEvent(
                        source.readString()!!,
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<ModifyDestinationEvent?> =
                    arrayOfNulls(size)
            }
    }
}
