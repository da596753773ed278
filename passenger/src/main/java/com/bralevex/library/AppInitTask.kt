/*
 * Runs app-wide startup once PreInitTask has finished: run() wires crash handling, executor error
 * logging, toast activity lookup, pull-to-refresh defaults, emoji image loading, lifecycle
 * callbacks, the event bus target, Bugly, speech and Koin in one fixed order. Most helpers only
 * install callbacks or defaults on static singletons, so their effects last for the process.
 * Several casts assume mContext is the Application. The toast provider reads
 * ActivityLifecycleManager, which run() registers for lifecycle callbacks only later.
 */
package com.bralevex.library

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talrivan.passenger.AppModules
import com.torsavio.module.business.utils.toptip.AppLifecycleMonitor
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorrenor.emoji.EmojiManager
import com.dorrenor.widget.toast.ToastHelper
import com.bralevex.library.baselibrary.constants.GlobalConstant
import com.bralevex.library.baselibrary.crash.CrashHandler
import com.bralevex.library.baselibrary.init.task.MainTask
import com.bralevex.library.baselibrary.init.task.Task
import com.bralevex.library.baselibrary.utils.UmengUtil
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.bralevex.library.util.concurrent.GlobalExecutor
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.TtsConfig
import java.util.concurrent.RejectedExecutionHandler

class AppInitTask : MainTask() {
    /**
     * Declares PreInitTask as the only prerequisite, returning a new mutable list on each call.
     */
    override fun dependsOn(): MutableList<Class<out Task>> {
        val clz = ArrayList<Class<out Task>>()
        clz.add(PreInitTask::class.java)
        return clz
    }

    override fun run() {
        // Installed before every other step, so any later step that throws does so with the
        // handler already in place.
        initCrashHandler()
        initExecutorHandlers()
        initToast()
        initRefreshLayouts()
        initEmoji()
        registerLifecycleCallbacks()
        // AppEventBusTarget is a single shared object, and EventBus rejects registering the same
        // subscriber twice, so run() must execute only once per process.
        EventBus.getDefault().register(AppEventBusTarget)
        BuglyHelper.init(mContext)
        // The app carries no offline engine credentials, so it speaks with the system engine.
        SpeechManager.init(mContext, TtsConfig(needNativeTts = true)) {}
        // startKoin comes last, so no earlier step here can resolve Koin modules; starting Koin a
        // second time in the same process throws.
        startKoin {
            androidContext(mContext)
            modules(AppModules.getModules())
        }
    }

    private fun initCrashHandler() {
        // Casting mContext to Application throws ClassCastException if the task was given any
        // other Context.
        CrashHandler.init(mContext as Application) { throwable ->
            val log = throwable?.toString() ?: ""
            // Both substrings must appear in the throwable's text; a null throwable becomes an
            // empty string and matches neither.
            if (log.contains("java.lang.IllegalArgumentException") &&
                    log.contains("regist too many Broadcast Receivers")) {
                sendConnectivityCheck(mContext)
            }
        }
    }

    private fun initExecutorHandlers() {
        // This handler only logs the rejected Runnable; it neither runs nor requeues it.
        GlobalExecutor.setRejectedExecutionHandler(
                RejectedExecutionHandler { r, _ ->
                    UmengUtil.generateCustomLog("Task rejected, too many task! becauseOf [ ${r?.toString()} ]",
                            "GlobalExecutor")
                })
        // Uncaught exceptions on executor threads are logged under the same GlobalExecutor tag.
        GlobalExecutor.setUncaughtExceptionHandler(
                Thread.UncaughtExceptionHandler { _, throwable ->
                    UmengUtil.generateCustomLog(throwable, "GlobalExecutor")
                })
    }

    private fun initToast() {
        // ToastHelper asks for the activity and foreground flag at each call, so it always sees
        // the current values rather than ones captured at startup.
        ToastHelper.setActivityProvider(object : ToastHelper.ActivityProvider {
            override fun getCurrentActivity(): Activity? {
                return ActivityLifecycleManager.lastAliveActivity
            }
            override fun isAppForeground(): Boolean {
                return GlobalConstant.appForeground
            }

        })
    }

    private fun initRefreshLayouts() {
        // Every SmartRefreshLayout created afterwards gets these defaults: auto load-more, even
        // when content doesn't fill the view; no overscroll drag or bounce; transparent and
        // color_222222 primary colours; a header drag rate of 4; and a 45dp footer.
        SmartRefreshLayout.setDefaultRefreshInitializer { _, layout -> layout.setEnableAutoLoadMore(true).setEnableOverScrollBounce(false).setEnableLoadMoreWhenContentNotFull(true).setEnableOverScrollDrag(false).setEnableScrollContentWhenLoaded(true).setPrimaryColorsId(com.fenmevan.feidi.passenger.R.color.transparent, com.bralevex.library.appeal.R.color.color_222222).setHeaderMaxDragRate(4f).setFooterHeight(45f) }
        // Besides building the header, turns on moving the content along with the header for each
        // layout that asks for one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, layout ->
            layout.setEnableHeaderTranslationContent(true)
            ClassicsHeader(mContext)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _, _ -> ClassicsFooter(mContext) }
    }

    private fun initEmoji() {
        // Emoji images load through Glide, center-cropped, without animation, and cached on disk
        // as both source data and transformed result.
        EmojiManager.init(mContext, { context, url, imageView ->
            Glide.with(context).load(url)
                    .apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(imageView)
        })
    }

    // Collects this app's connectivity receivers after the receiver limit was hit.
    private fun sendConnectivityCheck(context: Context) {
        val intent = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        // Flag 0 adds no match filters, and results can include other apps' receivers, hence the
        // package-name check below.
        val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
        val sb = StringBuffer()
        sb.append("regist too many Broadcast Receivers")
        receivers.forEach {
            if (it.activityInfo.packageName == context.packageName) {
                sb.append(",")
                sb.append(it.activityInfo.name)
            }
        }

    }

    /**
     * Registered on the Application, so both callbacks see every activity created afterwards.
     */
    private fun registerLifecycleCallbacks() {
        (mContext as Application).registerActivityLifecycleCallbacks(AppLifecycleMonitor())
        (mContext as Application).registerActivityLifecycleCallbacks(ActivityLifecycleManager)
    }
}
