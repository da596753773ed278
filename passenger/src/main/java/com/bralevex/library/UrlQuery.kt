/*
 * Joins a stored URL and parameter map into one query string through buildUrl, appending keys and
 * values as given in map iteration order; toString shows the url with the params as Gson JSON.
 */
package com.bralevex.library

import com.google.gson.Gson

class UrlQuery constructor(url:String,params:HashMap<String,String>) {

    private var originalUrl = url

    private var originalParams = params

    private var url = url

    private var params = params

    override fun toString(): String {
        return "Result{url='" + url + "', params=" + Gson().toJson(params) + "}"
    }

    companion object {

        fun buildUrl(filter: UrlQuery): String {
            val buffer = StringBuffer(filter.url.trim())
            val params = filter.params
            // Picks the separator: "a?x=1" gets "&", "a?" gets nothing, and "a" gets "?".
            if (buffer.contains("?")) {
                if (!buffer.endsWith("?")) {
                    buffer.append("&")
                }
            } else
                buffer.append("?")

            // Appends every parameter as "key=value&"
            params.map {
                buffer.append(it.key)
                buffer.append("=")
                buffer.append(it.value)
                buffer.append("&")
            }
            // Drops the last character, normally the trailing "&"; with empty params it drops the
            // separator instead, so "a" comes back as "a".
            val strLength = buffer.length
            return buffer.delete(strLength - 1, strLength).toString()//截取参数处理
        }
    }
}
