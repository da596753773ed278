/*
 * Holds user profile data and derives a display name, a masked name and a masked phone from it.
 */
package com.torsavio.module.basecommon.response.account

import android.text.TextUtils

class UserInfoBean(
    var userId: String = "",
    var userName: String = "",
    var userNickname: String = "",
    var userAvatar: String = "",
    var userSmallAvatar: String = "",
    var userPhone: String = "",
    var idCardName: String = "",
    var idCardNumber: String = "",
    var email: String = "",
    var gender: Int = 1,
) {

    /**
     * Prefers the nickname; falls back to userName when the nickname is null or empty.
     */
    val name: String
        get() = if (!TextUtils.isEmpty(userNickname)) userNickname else userName

    /**
     * 隐藏后的用户名
     */
    val userHideName: String
        get() {
            // Two characters keep the first; three or more keep both ends, so four become X**Y;
            // one character stays unmasked.
            return if (idCardName.isEmpty())
                ""
            else if (idCardName.length == 2)
                "${idCardName[0]}*"
            else if (idCardName.length >= 3)
                "${idCardName[0]}${"*".repeat(idCardName.length - 2)}${idCardName.last()}"
            else
                idCardName
        }

    /**
     * 隐藏之后的手机号
     */
    val userHidePhone: String
        get() {
            // Only 11-character numbers are masked, keeping characters 1-3 and 8-11.
            return if (userPhone.length == 11) {
                val subHead = userPhone.substring(0, 3)
                val subTail = userPhone.substring(7)
                "$subHead****$subTail"
            } else
                "无效手机号"
        }
}
