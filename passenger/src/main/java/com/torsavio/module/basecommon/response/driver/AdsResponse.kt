/*
 * Models a response holding an optional list of ads and an optional stay time; Moshi maps the JSON
 * keys through the @Json names, and the class is Parcelable. writeToParcel puts each nullable
 * field into the parcel as an int presence flag, 1 or 0, with the value following only when the
 * flag is 1. The private Parcel constructor reads the fields back in the same order, so the two
 * must always change together. The list is written as a flag, then a count, then a flag for each
 * element followed inline by that element's own Ads fields, which Ads.CREATOR reads back.
 */
package com.torsavio.module.basecommon.response.driver

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class AdsResponse(

        @Json(name = "adList")
        var adList: List<Ads?>? = null,

        @Json(name = "stayTime")
        var stayTime: Int? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later read.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = mutableListOf<Ads?>()
                    repeat(size) {
                        // A per-element flag of 0 restores a null entry; otherwise the nested Ads
                        // fields follow inline. For example, the list [ad, null] is written as 1,
                        // 2, 1, <ad fields>, 0.
                        list.add(if (parcel.readInt() == 0) null else Ads.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            },
            if (parcel.readInt() == 0 ) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the 0 flag and no count, so a null list (0) and an empty list
        // (1, 0) stay distinct when read back.
        adList.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(size)
                this.forEach {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        stayTime.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(stayTime!!)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AdsResponse> {
        override fun createFromParcel(parcel: Parcel): AdsResponse {
            return AdsResponse(parcel)
        }

        override fun newArray(size: Int): Array<AdsResponse?> {
            return arrayOfNulls(size)
        }
    }


    data class Ads(

            @Json(name = "showAdFlag")
            var showAdFlag: Int? = null,

            @Json(name = "pictureUrl")
            var pictureUrl: String? = null,

            @Json(name = "jumpUrl")
            var jumpUrl: String? = null,

            @Json(name = "startTime")
            var startTime: Long? = null,

            @Json(name = "endTime")
            var endTime: Long? = null,

            @Json(name = "jumpLinkType")
            var jumpLinkType: Int? = null,


            ) : Parcelable {
        /**
         * Follows the write order: showAdFlag, pictureUrl, jumpUrl, startTime, endTime,
         * jumpLinkType. The two strings need no flag because writeString and readString carry null
         * themselves.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readInt().let { if (it == 0 )null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0 )null else parcel.readLong() },
                parcel.readInt().let { if (it == 0 )null else parcel.readInt() }
        )

        /**
         * Returns true only when jumpLinkType is 2; a null value gives false.
         */
        fun isPictureUrl() = jumpLinkType == 2
        /**
         * Returns true only when showAdFlag is 1; a null value gives false.
         */
        fun isShowAdTag() = showAdFlag == 1
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            showAdFlag.run {
                if (this == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(showAdFlag!!)
                }
            }
            parcel.writeString(pictureUrl)
            parcel.writeString(jumpUrl)
            startTime.run {
                if (this == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(startTime!!)
                }
            }
            endTime.run {
                if (this == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(endTime!!)
                }
            }
            jumpLinkType.run {
                if (this == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(jumpLinkType!!)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Ads> {
            override fun createFromParcel(parcel: Parcel): Ads {
                return Ads(parcel)
            }

            override fun newArray(size: Int): Array<Ads?> {
                return arrayOfNulls(size)
            }
        }

    }

}
