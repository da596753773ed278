/*
 * Wraps three face-verification server requests: fetching a face token, checking whether the
 * current user is verified, and submitting a face result with ID-card details. Each request is
 * built through the Api helper bound to this ViewModel. A non-null response body is passed to the
 * caller's callback, a null body is dropped, and request failures show their message as a toast.
 * Only the submit request also reports failure back to the caller.
 */
package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.driver.FaceTokenEntity
import com.torsavio.module.basecommon.response.driver.FaceVerifyReq
import com.torsavio.module.basecommon.response.driver.FaceVerifyRes
import com.torsavio.module.basecommon.response.driver.VerifiedRes
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.baselibrary.http.Api

/**
 * 人脸验证 ViewModel
 */
class FaceVerifyViewModel : ViewModel() {
    private val api: LxApi = ApiFactory.ApiHost.api(LxApi::class.java)

    /**
     * 请求人脸TOKEN
     */
    fun requestFaceToken(call: (FaceTokenEntity) -> Unit) {
        Api<FaceTokenEntity>(this@FaceVerifyViewModel) {
            setMethod(api.getFaceToken())
            onSuccess { response ->
                response?.let {
                    call(it)
                }
            }
            onFailed {
                ToastUtils.show(it.msg.toString())
            }
        }
    }

    /**
     * 检查当前用户是否认证
     */
    fun checkVerified(call: (VerifiedRes) -> Unit) {
        Api<VerifiedRes>(this@FaceVerifyViewModel) {
            setMethod(api.isVerified())
            onSuccess { response ->
                response?.let {
                    call(it)
                }
            }
            onFailed {
                ToastUtils.show(it.msg.toString())
            }
        }
    }

    /**
     * 人脸识别后
     * 业务码作为请求参数提交至服务端完成认证
     */
    fun verifyFace2(idCardName: String, idCardNumber: String, bizToken: String, call: (FaceVerifyRes) -> Unit, failed: () -> Unit) {
        // The request carries the fixed type "FACE_VERIFY", then bizToken, name and number, in
        // constructor order.
        val params = FaceVerifyReq(
            "FACE_VERIFY",
            bizToken,
            idCardName,
            idCardNumber
        )
        Api<FaceVerifyRes>(this@FaceVerifyViewModel) {
            setMethod(api.verifyFace(params))
            onSuccess { response ->
                response?.let {
                    call(it)
                    // call runs before this check, so rejected results still reach the caller.
                    // With code 1000, passed false and both messages null, the default text is
                    // shown.
                    if (it.code != 1000 || !it.passed) {
                        ToastUtils.show(it.error ?: it.resultMsg ?: "验证失败，请重试")
                    }
                }
            }
            onFailed {
                // This runs only when the request itself fails, not when a result is rejected in
                // onSuccess.
                failed()
                ToastUtils.show(it.msg.toString())
            }
        }
    }
}
