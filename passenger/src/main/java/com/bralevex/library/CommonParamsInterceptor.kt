/*
 * Stamps each outgoing OkHttp request with app, device, token and server-time headers, then signs
 * them. intercept builds the request through addCommonParams, logs it, and passes it down the
 * chain.
 */
package com.bralevex.library

import com.torsavio.module.basecommon.log.NetworkLogEntry
import com.bralevex.library.baselibrary.config.ParamConfig
import com.bralevex.library.http.util.VenusHttpParamsUtil
import com.bralevex.library.http.util.VenusTimeManager
import com.bralevex.library.util.encry.HttpSignUtil
import com.bralevex.venus.logserver.LogUploader
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class CommonParamsInterceptor : Interceptor {
    @Throws(IOException::class)
    private fun addCommonParams(request: Request): Request.Builder {
        // newBuilder keeps the original URL, method and body; header() replaces any existing value
        // of the same name.
        val builder = request.newBuilder()
        builder.header("appId", ParamConfig.appId)
        builder.header("channelNo", ParamConfig.brandNo)
        builder.header("appBuild", ParamConfig.getVersionCode().toString())
        builder.header("appVersion", ParamConfig.getVersionName())
        builder.header("deviceId", ParamConfig.getDeviceId())
        builder.header("phoneType", ParamConfig.phoneType)
        builder.header("phoneRelease", ParamConfig.getPhoneRelease())
        builder.header("phoneBrand", ParamConfig.getBrand())
        builder.header("phoneModel", ParamConfig.getModel())
        AccountManager.getInstance().account
        // With no stored account the token is an empty string, which is still included in the
        // sign.
        builder.header(
            "token",
            AccountManager.getInstance().account?.token ?: ""
        )
        // The timestamp comes from VenusTimeManager's server time rather than the device clock.
        builder.header("timestamp", VenusTimeManager.INSTANCE.getServerTime().toString())
        // the sign is computed over all headers set above
        val params = VenusHttpParamsUtil.requestParamsToMap(builder.build())
        // sign is set last, so it is not among the parameters it was computed from.
        builder.header("sign", HttpSignUtil.getSign(params))

        return builder
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest =
            addCommonParams(request).build()
        // the token is masked before the headers are logged
        val loggedHeaders = newRequest.headers.newBuilder().set("token", "***").build()
        LogUploader.log(NetworkLogEntry("url:" + request.url + " headers:" + loggedHeaders, true))
        return chain.proceed(newRequest)
    }
}
