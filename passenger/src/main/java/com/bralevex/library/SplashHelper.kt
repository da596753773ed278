package com.bralevex.library

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the splash screen out of the back stack: once the splash has opened the next screen, the
 * splash finishes, so back from home leaves the app instead of showing the splash again.
 */
class SplashHelper private constructor() {

    fun attach(splash: Activity) {
        val app = splash.application
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity !== splash) {
                    app.unregisterActivityLifecycleCallbacks(this)
                    splash.finish()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity === splash) app.unregisterActivityLifecycleCallbacks(this)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        private val holder by lazy { SplashHelper() }

        @JvmStatic
        fun getInstance(): SplashHelper = holder
    }
}
