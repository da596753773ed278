/*
 * Reads every HTTP response body once, logs it to LogServer, and returns a rebuilt response with
 * the same text and media type. parseResult decodes the body as an HttpResult envelope. For codes
 * 401, 999 and 998, and for 111111 on a URL outside pathFilters, it posts an EventBus event and
 * returns a CodeFilterException. A malformed body is retried once with a lenient JsonReader. Any
 * remaining parse failure is only logged.
 */
package com.bralevex.library

import com.torsavio.module.basecommon.event.BaseEvent
import com.torsavio.module.basecommon.log.NetworkLogEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.bralevex.library.baselibrary.http.CodeFilterException
import com.bralevex.library.baselibrary.http.HttpResult
import com.bralevex.library.log.LogUtil
import com.bralevex.library.util.json.MoshiFactory
import com.bralevex.venus.logserver.LogServer
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus

class ResponseInterceptor : Interceptor {

    private val tag = "ResponseInterceptor"
    /**
     * These are URL substrings for which code 111111 is ignored. isHandledPath returns false when
     * the full URL text contains any of them.
     */
    private val pathFilters = arrayOf("v1/config")
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response = chain.proceed(request)
        val mediaType = response.body?.contentType()

        // The body stream can be read only once, so its text is kept here and a fresh body is
        // built from it below. A missing body becomes empty text.
        val content = response.body?.string() ?: ""
        LogServer.log(NetworkLogEntry("url:${request.url} response:$content", false))

        val exception = parseResult(request.url, content)
        // Both branches rebuild the same body. A found exception is logged, not thrown, so callers
        // still receive the original response text.
        return if (null != exception) {
            LogUtil.e(exception)

            val body = content.toResponseBody(mediaType)

            response.newBuilder()
                .body(body)
                .build()
        } else {
            response.newBuilder()
                .body(content.toResponseBody(mediaType))
                .build()
        }
    }

    /**
     * Returns null unless the decoded code matches a handled case. Its event is posted before it
     * returns.
     */
    private fun parseResult(httpUrl: HttpUrl, content: String): CodeFilterException? {
        var exception: CodeFilterException? = null
        try {
            // Typing the payload as Any lets code and msg be read whatever shape the data field
            // has.
            val jsonType = Types.newParameterizedType(HttpResult::class.java, Any::class.java)
            val adapter: JsonAdapter<HttpResult<Any?>> =
                MoshiFactory.build().adapter<Any>(jsonType) as JsonAdapter<HttpResult<Any?>>
            val result = adapter.fromJson(content)
            // A null result, from a literal null body, or any unlisted code leaves exception null.
            when (result?.code) {
                // Codes 401 and 999 post TokenExpiredEvent with isOuterUser true, and 998 posts it
                // with false. Each carries the server msg.
                401, 999 -> {
                    postTokenExpiredEvent(true, result.msg)
                    exception = CodeFilterException(result.code, result.msg)
                }
                998 -> {
                    postTokenExpiredEvent(false, result.msg)
                    exception = CodeFilterException(result.code, result.msg)
                }
                // For example, a URL containing v1/config with code 111111 posts nothing and
                // yields no exception.
                111111 -> {
                    if (isHandledPath(httpUrl)) {
                        postLoginRequiredEvent()
                        exception = CodeFilterException(result.code, result.msg)
                    }
                }
            }
        } catch (e: JsonEncodingException) {
            // Strict Moshi parsing throws JsonEncodingException on malformed input. The same text
            // is reparsed with a lenient reader under identical code rules.
            LogUtil.e("JSON Parsing failed, enabling lenient mode: ${e.message}")
            try {
                val reader = JsonReader.of(content.toResponseBody().source()).apply {
                    isLenient = true
                }
                val jsonType = Types.newParameterizedType(HttpResult::class.java, Any::class.java)
                val adapter: JsonAdapter<HttpResult<Any?>> =
                    MoshiFactory.build().adapter<Any>(jsonType) as JsonAdapter<HttpResult<Any?>>
                val result = adapter.fromJson(reader)
                when (result?.code) {
                    401, 999 -> {
                        postTokenExpiredEvent(true, result.msg)
                        exception = CodeFilterException(result.code, result.msg)
                    }
                    998 -> {
                        postTokenExpiredEvent(false, result.msg)
                        exception = CodeFilterException(result.code, result.msg)
                    }
                    111111 -> {
                        if (isHandledPath(httpUrl)) {
                            postLoginRequiredEvent()
                            exception = CodeFilterException(result.code, result.msg)
                        }
                    }
                }
            } catch (e: Exception) {
                // A second failure leaves exception null.
                LogUtil.e("Lenient mode JSON parsing also failed: ${e.message}")
            }
        } catch (e: Exception) {
            // Other errors skip the lenient retry. They are logged, and exception stays null.
            LogUtil.e(e)
        }

        return exception
    }

    /**
     * 需要重新登录
     */
    private fun postLoginRequiredEvent() {
        EventBus.getDefault().post(BaseEvent())
    }

    /**
     * token过期
     */
    private fun postTokenExpiredEvent(isOuterUser: Boolean, msg: String?) {
        EventBus.getDefault().post(TokenExpiredEvent(isOuterUser, msg))
    }

    /**
     * The loop stops at the first filter found anywhere in the URL string, including its query.
     * For example, host/api/v1/config/get gives false and host/api/order gives true.
     */
    private fun isHandledPath(httpUrl: HttpUrl): Boolean {
        var isHandled = true
        for (path in pathFilters) {
            if (httpUrl.toString().contains(path)) {
                isHandled = false
                break
            }
        }
        return isHandled
    }

}
