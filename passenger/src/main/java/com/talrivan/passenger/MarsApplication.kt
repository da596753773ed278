/*
 * Application subclass whose onCreate sets up process-wide state in a fixed order. It first
 * installs an RxJava error handler that only logs. It then gives non-main processes their own
 * WebView data directory suffix. Last, it registers the startup tasks with a TaskDispatcher,
 * starts them and waits on the dispatcher before onCreate returns.
 */
package com.talrivan.passenger

import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.bralevex.library.AppInitTask
import com.bralevex.library.AssistorInitTask
import com.bralevex.library.EnvironmentTask
import com.bralevex.library.InitTask
import com.bralevex.library.ModuleInitTask
import com.bralevex.library.RouterInitTask
import com.bralevex.library.RxPluginHelper
import com.bralevex.library.ScreenAdaptTask
import com.bralevex.library.SdkInitTask
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.init.TaskDispatcher
import com.bralevex.library.baselibrary.init.utils.DispatcherLog
import com.bralevex.library.log.LogUtil
import com.bralevex.library.util.app.AppHelper

class MarsApplication : BaseApplication() {

    private fun initTasks() {
        DispatcherLog.setDebug(false)
        // The dispatcher receives the application here, before createInstance; the tasks are
        // registered in the order of these addTask calls.
        TaskDispatcher.init(this)
        val dispatcher = TaskDispatcher.createInstance()
            .addTask(ScreenAdaptTask())
            .addTask(EnvironmentTask())
            .addTask(AppInitTask())
            .addTask(InitTask())
            .addTask(RouterInitTask())
            .addTask(ModuleInitTask())
            .addTask(SdkInitTask())
            .addTask(AssistorInitTask())
        dispatcher.start()
        // await follows start directly, so initTasks, and with it onCreate, does not return until
        // the dispatcher's wait ends.
        dispatcher.await()
    }

    private fun onRxJavaError(e: Throwable) {
        // Logs only the throwable's toString, with no stack trace.
        LogUtil.e("onRxJavaErrorHandler ---->: $e")
    }

    private fun initWebViewSuffix() {
        val name = AppHelper.getProcessName()
        val mainProcess = AppHelper.isMainProcess(this, name)
        // secondary processes need their own WebView data directory on API 28+
        if (Build.VERSION.SDK_INT >= 28 && !mainProcess) {
            // Android allows this suffix only before any WebView is used in the process, which is
            // why onCreate calls it before the startup tasks.
            WebView.setDataDirectorySuffix(name)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Installed first so that Rx errors raised during the later steps reach onRxJavaError.
        RxPluginHelper.setErrorHandler { onRxJavaError(it) }
        initWebViewSuffix()
        initTasks()
    }
}
