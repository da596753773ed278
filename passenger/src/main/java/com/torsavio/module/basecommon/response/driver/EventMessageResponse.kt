/*
 * Models a paged payload: a Page of EventMessage items plus a separate optional topping message,
 * with every level Parcelable. Writing nests inline. The outer object writes a presence flag, then
 * hands the same parcel to Page.writeToParcel or EventMessage.writeToParcel, and Page in turn
 * writes each list element through EventMessage.writeToParcel. Reading mirrors this through the
 * concrete CREATOR objects, so each reader must consume exactly what its matching writer produced.
 * If it doesn't, whatever is read next is misaligned.
 */
package com.torsavio.module.basecommon.response.driver

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class EventMessageResponse(
    @Json(name = "page")
    var page: Page? = null,

    @Json(name = "topping")
    var topping: EventMessage? = null

) : Parcelable {

    data class Page(
        @Json(name = "pages")
        var pages: Int? = null,
        @Json(name = "pageNum")
        var pageNum: Int? = null,
        @Json(name = "pageSize")
        var pageSize: Int? = null,
        @Json(name = "total")
        var total: Int? = null,
        @Json(name = "list")
        var list: List<EventMessage>? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each nullable Int uses the 0/1 presence flag followed by the value, the same scheme
            // EventMessage uses.
            if (pages == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(pages!!)
            }
            if (pageNum == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(pageNum!!)
            }
            if (pageSize == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(pageSize!!)
            }
            if (total == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(total!!)
            }
            // The list is written as a flag, then its count, then each element's fields back to
            // back with no per-element marker. An empty list writes 1, 0 and reads back as an
            // empty list, not null. Two messages write 1, 2 followed by both records.
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt((list?.size ?: 0))
                list?.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Page> {
            override fun createFromParcel(parcel: Parcel): Page {
                return Page(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The count is read before any element so the loop knows how many
                        // EventMessage records to pull. The ArrayList is created with that
                        // capacity.
                        val size = parcel.readInt()
                        val list = ArrayList<EventMessage>(size)
                        for (i in 0 until size) {
                            // Elements are read by calling EventMessage's creator directly, not
                            // readParcelable. This matches the writer, which calls writeToParcel
                            // directly and so stores no class name.
                            val msg = EventMessage.CREATOR.createFromParcel(parcel)
                            list.add(msg)
                        }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<Page?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Nested objects go inline after a flag rather than through writeParcelable, so the parcel
     * carries no type information. The reader must already know which CREATOR to call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            page!!.writeToParcel(parcel, flags)
        }
        if (topping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topping!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventMessageResponse> {
        override fun createFromParcel(parcel: Parcel): EventMessageResponse {
            return EventMessageResponse(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Page is read in full, list included, before topping's flag, because that is
                    // the order writeToParcel used.
                    Page.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    EventMessage.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<EventMessageResponse?> {
            return arrayOfNulls(size)
        }
    }

}
