package com.bralevex.library.util.app

import android.app.Application
import android.content.Context

object AppHelper {
    @JvmStatic
    fun getProcessName(): String = Application.getProcessName()

    /** The main process carries the package's name. */
    @JvmStatic
    fun isMainProcess(context: Context, processName: String): Boolean = context.packageName == processName
}
