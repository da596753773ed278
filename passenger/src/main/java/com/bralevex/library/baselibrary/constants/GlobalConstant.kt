package com.bralevex.library.baselibrary.constants

import android.content.Context
import com.bralevex.library.baselibrary.base.BaseApplication

/**
 * App-wide state shared by the base library and the app.
 */
object GlobalConstant {

    /** True while at least one of the app's screens is started; AppLifecycleMonitor keeps it. */
    @Volatile
    @JvmStatic
    var appForeground: Boolean = false

    @JvmStatic
    val appContext: Context
        get() = BaseApplication.appContext
}
