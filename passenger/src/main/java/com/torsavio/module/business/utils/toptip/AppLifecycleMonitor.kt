/*
 * Tracks activity lifecycle callbacks with counters to detect app start, app end and moves between
 * foreground and background, ignoring permission activities throughout. The first created activity
 * registers a network callback and a broadcast receiver on the application context, and the last
 * destroyed one unregisters them. Each network, GPS or volume signal is forwarded to OverlayTip on
 * the UI thread of the last alive activity, and is dropped when none exists. The started counter
 * drives the foreground flag and FrontEvent posts. When foreground entry begins at SplashActivity,
 * the network and volume checks wait until MainActivity starts.
 */
package com.torsavio.module.business.utils.toptip

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.activity.SplashActivity
import com.bralevex.library.PermissionHelper
import com.bralevex.library.VolumeBroadcaster
import com.bralevex.library.baselibrary.constants.GlobalConstant
import com.bralevex.library.log.LogUtil
import com.bralevex.library.util.app.ActivityLifecycleManager
import com.bralevex.library.util.device.NetworkUtil
import org.greenrobot.eventbus.EventBus

/**
 * 对 App 的生命周期做监听, 便于获取当前的前后台状态.
 */
class AppLifecycleMonitor : Application.ActivityLifecycleCallbacks {

    /**
     * Set only by registerAll on API 21 and above, so below that it stays null and unregisterAll
     * skips the network callback.
     */
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Counts created activities minus destroyed ones, excluding permission activities.
     */
    private var createdCount = 0
    /**
     * Counts started activities minus stopped ones, and a move from 0 marks entry to the
     * foreground.
     */
    private var startedCount = 0
    /**
     * True when foreground entry began at SplashActivity, which holds back the checks until
     * MainActivity starts.
     */
    private var splashDeferred = false

    /** 网络状态回调 */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {


        // Network callbacks arrive off the main thread, so the work is posted to the last alive
        // activity's UI thread.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            ActivityLifecycleManager.lastAliveActivity?.let { activity ->
                activity.runOnUiThread {
                    notifyNetworkAvailable(activity)
                }
            }
        }

        // Availability is checked again rather than assumed lost, because another matching network
        // may still be connected.
        override fun onLost(network: Network) {
            super.onLost(network)
            ActivityLifecycleManager.lastAliveActivity?.let { activity ->
                activity.runOnUiThread {
                    notifyNetworkStatus(activity)
                }
            }
        }

        /** 通知当前网络状态 */
        private fun notifyNetworkStatus(activity: Activity) {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                OverlayTip.instance.handleState(activity, OverlayTip.NETWORK_ERROR)
            } else {
                OverlayTip.instance.handleState(activity, OverlayTip.NETWORK_AVAILABLE)
            }
        }

        /** 通知网络可用 */
        private fun notifyNetworkAvailable(activity: Activity) {
            OverlayTip.instance.handleState(activity, OverlayTip.NETWORK_AVAILABLE)
        }
    }

    /** 顶部提示广播接收器 */
    private val toptipReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // Any action outside the three registered ones is ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_GPS_SIGNAL_CHANGED -> {
                    ActivityLifecycleManager.lastAliveActivity?.let { activity ->
                        activity.runOnUiThread {
                            // GPS信号改变
                            reportGpsSignal(intent, activity)
                        }
                    }
                }

                ACTION_MEDIA_VOLUME_CHANGED -> {
                    ActivityLifecycleManager.lastAliveActivity?.let { activity ->
                        activity.runOnUiThread {
                            // 前台的音量改变
                            reportVolumeChange(intent, activity)
                        }
                    }
                }

                // This path needs no activity, so it runs directly on the receiver's thread.
                VOLUME_CHANGED_ACTION -> {
                    // Android原生的音量变化
                    VolumeBroadcaster.broadcastVolumeLevel()
                }
            }
        }

        /** GPS信号改变 */
        private fun reportGpsSignal(intent: Intent, activity: Activity) {
            // A broadcast without the extra counts as GPS_GOOD, which clears the overlay unless
            // tipState is VOLUME_LOW.
            val gps = intent.getIntExtra("gps", OverlayTip.GPS_GOOD)
            OverlayTip.instance.handleState(activity, gps)
        }

        /** 前台的音量改变 */
        private fun reportVolumeChange(intent: Intent, activity: Activity) {
            // The value goes straight to handleState, so a missing extra gives VOLUME_NORMAL,
            // which clears the overlay only when no GPS weak or error tip is shown.
            val volumeLevel = intent.getIntExtra("volume", OverlayTip.VOLUME_NORMAL)
            OverlayTip.instance.handleState(activity, volumeLevel)
        }
    }

    /** 注销网络状态监听、GPS信号改变监听、音量改变监听 */
    private fun unregisterAll(context: Context) {
        // Exceptions are logged and swallowed, and one thrown by the first call skips the receiver
        // unregistration.
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
            context.unregisterReceiver(toptipReceiver)
        } catch (e: Exception) {
            LogUtil.e(e)
        }

    }

    /** 注册网络状态监听、GPS信号改变监听、音量改变监听 */
    private fun registerAll(context: Context) {
        try {
            // 获取网络信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // From API 24 the callback follows the system default network.
                connectivityManager?.registerDefaultNetworkCallback(networkCallback)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 21 to 23 the request matches internet-capable Wi-Fi or cellular networks.
                val request = NetworkRequest.Builder().run {
                    addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    build()
                }
                connectivityManager?.registerNetworkCallback(request, networkCallback)
            }
            // 获取GPS信号、前台音量信息
            val filter = IntentFilter().apply {
                addAction(ACTION_GPS_SIGNAL_CHANGED)
                addAction(ACTION_MEDIA_VOLUME_CHANGED)
                addAction(VOLUME_CHANGED_ACTION)
            }
            // The receiver is registered on the application context passed in, so it outlives
            // individual activities.
            context.registerReceiver(toptipReceiver, filter)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Synchronized with the other counting callbacks so the counters and splashDeferred change
     * under one lock.
     */
    @Synchronized
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (PermissionHelper.isPermissionActivity(activity)) return
        // Registration happens only when no activity has been counted and the alive stack is
        // empty, which is a fresh start of the process.
        if (createdCount == 0 && ActivityLifecycleManager.aliveActivityStack.size == 0) {
            LogUtil.i(tag, "APP启动")
            registerAll(GlobalConstant.appContext)
        }
        createdCount++
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        // Permission activities are skipped here and in onActivityStopped, which keeps
        // startedCount balanced.
        if (PermissionHelper.isPermissionActivity(activity)) return
        //按HOME键：从后台进入前台
        if (startedCount == 0) {
            LogUtil.i(tag, "按HOME键：从后台进入前台")
            GlobalConstant.appForeground = true
            // On a cold launch SplashActivity starts first, so startedCount goes from 0 to 1,
            // splashDeferred becomes true and the checks are skipped.
            splashDeferred = activity is SplashActivity
            if (activity !is SplashActivity) {
                LogUtil.i(tag, "按HOME键：从后台进入前台 checkLocation")
                EventBus.getDefault().post(FrontEvent(true))
                postNetworkCheck(activity)
                checkLocation(activity)
            }
        }
        // kill掉app后重进，会进入MainActivity
        if (startedCount == 1 && activity is MainActivity && splashDeferred) {
            splashDeferred = false
            LogUtil.i(tag, "kill掉APP后重进 checkLocation")
            EventBus.getDefault().post(FrontEvent(true))
            postNetworkCheck(activity)
            checkLocation(activity)
        }
        startedCount++

    }

    /**
     * runOnUiThread runs the check at once when already on the main thread.
     */
    private fun postNetworkCheck(activity:Activity){
        activity.runOnUiThread {
            sendNetworkState(activity)
        }
    }

    /**
     * Only broadcasts the volume level, and does nothing for router activities.
     */
    private fun checkLocation(activity:Activity){
        if (!PermissionHelper.isRouterActivity(activity)) {
            VolumeBroadcaster.broadcastVolumeLevel()
        }
    }



    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        if (PermissionHelper.isPermissionActivity(activity)) return
        // When the count returns to 0, no tracked activity is visible and the app is treated as
        // backgrounded.
        startedCount--

        if (startedCount == 0) {
            LogUtil.i(tag, "前台进入后台")
            GlobalConstant.appForeground = false
            EventBus.getDefault().post(FrontEvent(false))
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    @Synchronized
    override fun onActivityDestroyed(activity: Activity) {
        if (PermissionHelper.isPermissionActivity(activity)) return
        // The app counts as ended only when the counter reaches 0 and ActivityLifecycleManager
        // reports no alive activity.
        createdCount--
        if (createdCount == 0 && ActivityLifecycleManager.lastAliveActivity == null) {
            LogUtil.i(tag, "APP结束")
            unregisterAll(GlobalConstant.appContext)
        }

    }

    private val tag = "AppLifecycleMonitor"


    /**
     * Posted through EventBus with true on entering the foreground and false on leaving it.
     */
    class FrontEvent(
            private var isFront: Boolean
    )

    companion object {
        /**
         * These two custom actions carry the "gps" and "volume" int extras read by the receiver.
         */
        private const val ACTION_GPS_SIGNAL_CHANGED = "cn.skio.ldcx.driver.action.gps_signal_changed"
        private const val ACTION_MEDIA_VOLUME_CHANGED = "cn.skio.ldcx.driver.action.media_volume_changed"
        /**
         * The system volume broadcast, answered by rebroadcasting the level through
         * VolumeBroadcaster.
         */
        private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

        /** 发送网络状态 */
        private fun sendNetworkState(activity: Activity) {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                OverlayTip.instance.handleState(activity, OverlayTip.NETWORK_ERROR)
            } else {
                OverlayTip.instance.handleState(activity, OverlayTip.NETWORK_AVAILABLE)
            }
        }
    }
}
