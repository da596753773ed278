package com.bralevex.library

import io.reactivex.plugins.RxJavaPlugins

object RxPluginHelper {
    /** Errors that no subscriber takes go to [handler] instead of crashing the app. */
    fun setErrorHandler(handler: (Throwable) -> Unit) {
        RxJavaPlugins.setErrorHandler { handler(it) }
    }
}
