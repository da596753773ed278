package com.bralevex.library.baselibrary.base

import android.app.Application
import android.content.Context

/**
 * Keeps the application context for code that has no Context at hand.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
    }

    companion object {
        @JvmStatic
        lateinit var appContext: Context
            private set
    }
}
