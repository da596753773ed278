/*
 * Tracks unread system and push message counts; any positive count makes hasNew true.
 */
package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewMessageEntity {

    var systemMessageCount: Int = 0 //系统消息
    var pushMessageCount: Int = 0 //推送消息

    //是否有新消息
    fun hasNew(): Boolean {
        return  systemMessageCount > 0 || pushMessageCount > 0
    }

    /**
     * True increments the push count, false the system count.
     */
    fun setNewMessageType(isPushMessage: Boolean) {
        if (isPushMessage) {
            pushMessageCount++
        } else {
            systemMessageCount++
        }
    }
}
