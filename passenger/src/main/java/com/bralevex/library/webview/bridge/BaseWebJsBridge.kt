package com.bralevex.library.webview.bridge

import android.app.Activity
import com.bralevex.library.log.LogUtil
import com.bralevex.library.webview.view.VenusWebView
import java.lang.reflect.Method

/**
 * A bridge whose page may also call its methods by name, through `callHandler(name, params[, call])`:
 * [exeCallHandler] finds the public method of that name that takes as many arguments as were
 * given and calls it, turning each text argument into the parameter's type (String, Boolean,
 * Int, Long, Double).
 */
open class BaseWebJsBridge(activity: Activity, webView: VenusWebView, bridgeName: String) :
    VenusJsBridgeHandler(activity, webView, bridgeName) {

    /** Calls `name(params)`. */
    fun exeCallHandler(name: String, params: String, type: Class<*>) {
        invoke(type, name, listOf(params))
    }

    /** Calls `name(params, call)`, leaving out the arguments that are null. */
    fun exeCallHandler(name: String, params: String?, call: String?, type: Class<*>) {
        invoke(type, name, listOfNotNull(params, call))
    }

    private fun invoke(type: Class<*>, name: String, args: List<String>) {
        val method = type.methods.firstOrNull { it.name == name && it.parameterTypes.size == args.size }
        if (method == null) {
            LogUtil.e("BaseWebJsBridge", "no method", name, "with", args.size, "arguments")
            return
        }
        method.invoke(this, *convert(method, args))
    }

    private fun convert(method: Method, args: List<String>): Array<Any> =
        Array(args.size) { index ->
            val value = args[index]
            when (method.parameterTypes[index]) {
                java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> value.toBoolean()
                Integer.TYPE, Integer::class.java -> value.toInt()
                java.lang.Long.TYPE, java.lang.Long::class.java -> value.toLong()
                java.lang.Double.TYPE, java.lang.Double::class.java -> value.toDouble()
                else -> value
            }
        }
}
