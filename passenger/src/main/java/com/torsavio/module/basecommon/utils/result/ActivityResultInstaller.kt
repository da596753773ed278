/*
 * Each register call adds a new LauncherRegistry as an activity lifecycle listener for the
 * application.
 */
package com.torsavio.module.basecommon.utils.result

import android.app.Application

object ActivityResultInstaller {
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(LauncherRegistry())
    }
}
