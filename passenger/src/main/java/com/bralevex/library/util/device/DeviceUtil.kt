package com.bralevex.library.util.device

import android.content.Context

object DeviceUtil {

    /** The app's versionName from its package info; empty if the manifest has none. */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
