package com.torsavio.module.basecommon.response.driver

/**
 * 是否需要真人验证 结果
 * */
data class FaceNeedVerifyRes(
    // 在罚期
    var inPenalty: Boolean = false,
    /* 服务端传递给用户的 提示消息 */
    var msg: String? = null,
    // 是否需要人脸认证
    var needVerify: Boolean = true,
    // 是否已授权真人验证
    var faceAuthorized: Boolean? = false
)
