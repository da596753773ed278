package com.bralevex.library.baselibrary.crash

import android.app.Application
import com.bralevex.library.log.LogUtil

/**
 * Catches exceptions that no thread handled: logs them, hands them to the app's listener, then lets
 * the handler that was installed before decide (normally: the process dies).
 */
object CrashHandler : Thread.UncaughtExceptionHandler {

    private var previous: Thread.UncaughtExceptionHandler? = null
    private var listener: ((Throwable?) -> Unit)? = null

    @JvmStatic
    fun init(application: Application, onCrash: (Throwable?) -> Unit) {
        listener = onCrash
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current !== this) {
            previous = current
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
        LogUtil.i("CrashHandler", "installed for", application.packageName)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        LogUtil.e("CrashHandler", "uncaught in", thread.name, throwable)
        try {
            listener?.invoke(throwable)
        } catch (e: Throwable) {
            LogUtil.e("CrashHandler", "listener failed", e)
        }
        previous?.uncaughtException(thread, throwable)
    }
}
