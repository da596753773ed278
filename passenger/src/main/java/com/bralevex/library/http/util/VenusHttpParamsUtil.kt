package com.bralevex.library.http.util

import okhttp3.Request

/**
 * Collects what a request carries as parameters, for signing.
 */
object VenusHttpParamsUtil {

    /**
     * The request's headers and query parameters as one map; a query parameter replaces a header
     * of the same name, and a parameter without a value maps to "".
     */
    fun requestParamsToMap(request: Request): Map<String, String> {
        val params = mutableMapOf<String, String>()
        for ((name, value) in request.headers) {
            params[name] = value
        }
        val url = request.url
        for (name in url.queryParameterNames) {
            params[name] = url.queryParameter(name) ?: ""
        }
        return params
    }
}
