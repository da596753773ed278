package com.torsavio.module.basecommon.response.order

/**
 * Every field is nullable, so unset lists stay null, not empty.
 */
data class RevokeMsgReq( //撤回消息
    var orderNo: String? = null,// 否 string "示例值" 乘客订单号（如果没有订单传0）
    var messageIdList: List<String>? = null, //否 array [示例值] 调度服务器消息记录id集合（必填信息）
    var partnerMessageIdList: List<String>? = null, //否 array [示例值] 第三方消息记录id集合（与messageIdList两者必填一个）
)
