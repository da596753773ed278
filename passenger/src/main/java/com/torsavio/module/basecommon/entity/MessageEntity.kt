/*
 * Holds one message record mapped to and from JSON by Moshi, whose identity rests on _id alone.
 */
package com.torsavio.module.basecommon.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * _id carries no Json name, so codegen keys it by its property name and uses 0 when absent.
 */
@JsonClass(generateAdapter = true)
data class MessageEntity(
    var _id: Int = 0,
    @Json(name = "messageNo")
    var messageNo: String? = null,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "showRegion")
    var showRegion: Int? = null,
    @Json(name = "topFlag")
    var topFlag: Int? = null,
    @Json(name = "broadcastFlag")
    var broadcastFlag: Int? = null,
    @Json(name = "broadcastText")
    var broadcastText: String? = null,
    @Json(name = "summary")
    var summary: String? = null,
    @Json(name = "coverPicture")
    var coverPicture: String? = null,
    @Json(name = "contextType")
    var contextType: Int? = null,
    @Json(name = "context")
    var context: String? = null,
    @Json(name = "messageTime")
    var messageTime: Long? = null,
    @Json(name = "topInvalidTime")
    var topInvalidTime: Long? = null
){
    /**
     * Only _id is compared, so entities left at the default 0 all count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MessageEntity){
            return false
        }
        return _id == other._id
    }

    /**
     * Returns _id so hashing agrees with equals.
     */
    override fun hashCode(): Int {
        return _id
    }
}
