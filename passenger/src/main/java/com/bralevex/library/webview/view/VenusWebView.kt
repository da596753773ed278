package com.bralevex.library.webview.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.bralevex.library.util.json.MoshiFactory
import com.bralevex.library.webview.response.WebViewResponse
import org.json.JSONObject

/**
 * The app's WebView: JavaScript and DOM storage on, and a way to answer a page's bridge call by
 * calling the page's callback function with the answer.
 */
@SuppressLint("SetJavaScriptEnabled")
class VenusWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /** Calls `callbackFunction(<response as JSON>)` in the page. */
    fun sendResponse(callbackFunction: String, response: WebViewResponse<*>) {
        val json = JSONObject()
            .put("success", response.success)
            .put("msg", response.msg)
            .put("data", response.data?.let { JSONObject.wrap(toJsonValue(it)) } ?: JSONObject.NULL)
        sendResponse(callbackFunction, json.toString())
    }

    /** Calls `callbackFunction(json)` in the page; [json] is passed on as it is. */
    fun sendResponse(callbackFunction: String, json: String) {
        val script = "javascript:$callbackFunction($json)"
        post { evaluateJavascript(script, null) }
    }

    /** Plain values go as they are, anything else as the JSON object Moshi makes of it. */
    private fun toJsonValue(value: Any): Any = when (value) {
        is String, is Number, is Boolean -> value
        else -> MoshiFactory.build().adapter<Any>(value.javaClass).toJsonValue(value) ?: JSONObject.NULL
    }
}
