/*
 * Carries a conversation message notice for an order and driver, with every field nullable, both
 * as Moshi JSON and as a Parcelable. The nullable Int eventType is encoded as a presence flag
 * followed by its value, while the strings rely on Parcel's own null handling.
 */
package com.torsavio.module.basecommon.event

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationMsgEvent(
    val eventType: Int?,
    val orderNo: String?,
    val driverNo: String?,
    val messageDtoList: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A non-null eventType first runs the inner writeInt(1), then the outer call writes the
        // value, so 5 gives 1 then 5; null writes only 0.
        writeInt(
            when (eventType) {
                null -> 0
                else -> {
                    writeInt(1)
                    eventType
                }
            }
        )
        writeString(orderNo)
        writeString(driverNo)
        writeString(messageDtoList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationMsgEvent> =
            object : Parcelable.Creator<ConversationMsgEvent> {
                override fun createFromParcel(source: Parcel): ConversationMsgEvent =
                    ConversationMsgEvent(
                        // 先读空值标记，非空时再读取值
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<ConversationMsgEvent?> = arrayOfNulls(size)
            }
    }
}
