package com.torsavio.module.basecommon.response.driver

/**
 * 用户认证信息
 *
 * @param isVerified 是否完成认证
 * */
data class VerifiedRes(
    //持卡人姓名
    val cardName: String = "",
    //身份证号码
    val cardNumber: String? = null,
    //是否完成 公安三要素认证
    val isVerified: Boolean = false
){
    /**
     * 用户脱敏名字
     */
    val userHideName: String get() = if (cardName.isEmpty()) {""} else
        if (cardName.length == 2) {cardName.first() + "*"} else
            if (cardName.length >= 3) {cardName.first() + "*".repeat(cardName.length - 2) + cardName.last()}
            else
                cardName
}
