package com.bralevex.library.baselibrary.ocr

import com.alibaba.cloudapi.sdk.client.OkHttp3Client
import com.alibaba.cloudapi.sdk.constant.SdkConstant
import com.alibaba.cloudapi.sdk.enums.HttpMethod
import com.alibaba.cloudapi.sdk.enums.Scheme
import com.alibaba.cloudapi.sdk.exception.SdkException
import com.alibaba.cloudapi.sdk.model.ApiCallback
import com.alibaba.cloudapi.sdk.model.ApiRequest
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams
import com.bralevex.library.log.LogUtil
import org.json.JSONObject

/**
 * Recognises documents through the OCR service behind an Alibaba Cloud API gateway; requests are
 * signed with the app key and secret. Answers (or the network error) come to the [ApiCallback] on
 * a background thread.
 *
 *     OcrClient.Builder().buildHost(host).buildScheme(Scheme.HTTPS)
 *         .buildAetAppKey(key).buildAppSecret(secret).build()
 */
class OcrClient private constructor() : OkHttp3Client() {

    class Builder {
        private val params = HttpClientBuilderParams()

        fun buildHost(host: String) = apply { params.host = host }

        fun buildScheme(scheme: Scheme) = apply { params.scheme = scheme }

        fun buildAetAppKey(appKey: String) = apply { params.appKey = appKey }

        fun buildAppSecret(appSecret: String) = apply { params.appSecret = appSecret }

        /** The client, or null when the gateway SDK rejects the settings (e.g. no key or secret). */
        fun build(): OcrClient? =
            try {
                OcrClient().also { it.init(params) }
            } catch (e: SdkException) {
                LogUtil.e("OcrClient", e)
                null
            }
    }

    /**
     * Reads the driving licence in the picture at [url]; [type] 0 is the front (`face`), any other
     * value the back. The answer's body is the service's JSON.
     */
    fun driverLicenseOcr(url: String?, type: Int, callback: ApiCallback) {
        val configure = JSONObject().put("side", if (type == 0) "face" else "back")
        val body = JSONObject()
            .put("image", url ?: "")
            .put("configure", configure.toString())
            .toString()
            .toByteArray(SdkConstant.CLOUDAPI_ENCODING)
        val request = ApiRequest(HttpMethod.POST_BODY, DRIVER_LICENSE_PATH, body)
        request.addHeader("content-type", "application/json; charset=utf-8")
        sendAsyncRequest(request, callback)
    }

    private companion object {
        const val DRIVER_LICENSE_PATH = "/rest/160601/ocr/ocr_driver_license.json"
    }
}
