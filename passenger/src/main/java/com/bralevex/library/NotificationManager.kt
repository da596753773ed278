/*
 * Posts a driver-message notification for one order. On Android O and later it first creates the
 * push channel, then builds a PendingIntent that opens OrderOperationActivity with the order
 * number under "key_order_no". The object's name shadows the platform NotificationManager, which
 * is why that class is written out in full.
 */
package com.bralevex.library

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.ParamConfig
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.activity.OrderOperationActivity

/**
 * Tells the passenger that the driver of an order sent a message; a tap opens that order.
 */
object NotificationManager {

    fun showNotify(orderNo: String) {
        val context = BaseApplication.appContext
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val channelId = ParamConfig.appId + "_push"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId,
                context.getString(R.string.notification_channel_name_push), android.app.NotificationManager.IMPORTANCE_DEFAULT))
        }
        val intent = Intent(context, OrderOperationActivity::class.java)
            .putExtra("key_order_no", orderNo)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The order number's hash is both the request code and the notification id. A second
        // message for the same order therefore replaces the first notification and updates its
        // intent, while different orders get their own.
        val pending = PendingIntent.getActivity(context, orderNo.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentTitle(context.getString(R.string.notify_driver_message))
            .setContentText(orderNo)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        manager.notify(orderNo.hashCode(), notification)
    }
}
