package com.torsavio.module.basecommon.response.driver

/**
 * 人脸验证结果
 * */
data class FaceVerifyRes(
    //回调返回代码
    val code: Int,
    //回调返参描述
    val error: String? = null,
    //回调返回提示
    val resultMsg: String? = null,
    //核验是否通过
    val passed: Boolean = false
)
