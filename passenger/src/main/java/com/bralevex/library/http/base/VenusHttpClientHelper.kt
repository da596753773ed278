/*
 * getInstance returns one lazily made helper, and its getBaseBuilder gives a fresh Builder that
 * already holds the common-params interceptor. Callers add limits, timeouts, DNS or a Moshi
 * instance, then build a Retrofit client. The base URL is read from EnvConfigManager only in
 * build, so the environment must be set before then. Retrofit throws on an empty or malformed base
 * URL.
 */
package com.bralevex.library.http.base

import com.bralevex.library.CommonParamsInterceptor
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.squareup.moshi.Moshi
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit client for the backend at [EnvConfigManager.baseUrl].
 */
class VenusHttpClientHelper private constructor() {

    /** Every request it builds carries the common signed headers ([CommonParamsInterceptor]). */
    fun getBaseBuilder(): Builder = Builder().addInterceptor(CommonParamsInterceptor())

    class Builder {
        private val okHttp = OkHttpClient.Builder()
        private var moshi: Moshi = Moshi.Builder().build()

        fun addInterceptor(interceptor: Interceptor) = apply { okHttp.addInterceptor(interceptor) }

        // Installs a new Dispatcher with these limits in place of OkHttp's default one; a later
        // call replaces it again.
        fun setDispatcherRequests(maxRequests: Int, maxRequestsPerHost: Int) = apply {
            okHttp.dispatcher(Dispatcher().also {
                it.maxRequests = maxRequests
                it.maxRequestsPerHost = maxRequestsPerHost
            })
        }

        /** Connect, read and write timeouts in seconds. */
        fun setHttpTimeout(connect: Long, read: Long, write: Long) = apply {
            okHttp.connectTimeout(connect, TimeUnit.SECONDS)
                .readTimeout(read, TimeUnit.SECONDS)
                .writeTimeout(write, TimeUnit.SECONDS)
        }

        fun setDns(dns: Dns) = apply { okHttp.dns(dns) }

        fun setMoshi(moshi: Moshi) = apply { this.moshi = moshi }

        // Moshi is whatever setMoshi last set, otherwise a plain default instance with no custom
        // adapters.
        fun build(): Retrofit = Retrofit.Builder()
            .baseUrl(EnvConfigManager.getBaseUrl())
            .client(okHttp.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    companion object {
        private val helper by lazy { VenusHttpClientHelper() }

        @JvmStatic
        fun getInstance(): VenusHttpClientHelper = helper
    }
}
