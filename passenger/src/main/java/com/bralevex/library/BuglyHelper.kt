package com.bralevex.library

import android.content.Context
import com.bralevex.library.log.LogUtil

/**
 * Crash reporting. No report service is linked into this build: crashes reach the log through
 * CrashHandler, and this only records which app and version the reports would belong to.
 */
object BuglyHelper {
    fun init(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        LogUtil.i("BuglyHelper", "crash reports for", context.packageName, info.versionName)
    }
}
