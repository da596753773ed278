/*
 * Puts itself in the foreground on Android O and later, using the notification from
 * NotificationHelper.startForegroundNotice. A null intent or an older platform makes it stop
 * itself instead. START_NOT_STICKY means the system does not restart it after killing it, and
 * onBind returns null, so the service can only be started, never bound.
 */
package com.torsavio.module.business.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.bralevex.library.NotificationHelper
import com.bralevex.library.log.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

class ForegroundService: Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(intent == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            stopSelf()
        }else {
            val notification = NotificationHelper.startForegroundNotice()
            if(notification != null) {
                // startForeground can throw. The exception is only logged, so onStartCommand still
                // returns normally.
                try{
                    startForeground(100, notification)
                }catch (e: Exception) {
                    LogUtil.e(e)
                }
            }
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        private val isRunning: AtomicBoolean = AtomicBoolean(false)
    }

}
