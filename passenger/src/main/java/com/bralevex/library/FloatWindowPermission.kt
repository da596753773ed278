package com.bralevex.library

import android.content.Context
import android.os.Build
import android.provider.Settings

/** Whether the app may draw over other apps (the floating window). */
object FloatWindowPermission {

    fun isGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
