/*
 * Push message with a type code, optional body and timestamp.
 */
package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PushMsgEntity(
    var type: Int,
    var body: String?,
    var time: Long
)
