/*
 * Builds the ongoing notification that a foreground service shows, creating its low-importance
 * channel first on Android O and later. The channel id is the app id with "_foreground" appended.
 * The app name serves as both the channel name and the notification title.
 */
package com.bralevex.library

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.ParamConfig
import com.torsavio.module.business.R

/** The notification that keeps the app's foreground service in the foreground. */
object NotificationHelper {

    /** Null below Android O, where a foreground service needs no channel. */
    fun startForegroundNotice(): Notification? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val context = BaseApplication.appContext
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val channelId = ParamConfig.appId + "_foreground"
        // Creating a channel whose id already exists does not add a second one, so this can run on
        // every service start.
        manager.createNotificationChannel(NotificationChannel(channelId,
            context.getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_LOW))
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_statusbar_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setOngoing(true)
            .build()
    }
}
