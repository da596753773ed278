package com.torsavio.module.basecommon.response.driver

/**
 * 人脸验证 请求
 * */
data class FaceVerifyReq(
    // 人脸核验方案
    val faceIdVerifyType: String,
    val bizToken: String,
    //人脸比对来源照片的身份证姓名
    val idCardName: String,
    //人脸比对来源照片的身份证号码
    val idCardNumber: String
)
