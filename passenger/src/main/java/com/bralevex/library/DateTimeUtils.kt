package com.bralevex.library

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dorrenor.widget.toast.showToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Small UI helpers: dates and times, the dialer, toasts and clicks. */
object DateTimeUtils {

    /** Opens the dialer with [phone] filled in; the user still presses call, so no permission is needed. */
    fun dial(activity: Activity, phone: String?) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    fun callPhone(activity: Activity, phone: String?) = dial(activity, phone)

    fun showToast(context: Context, msg: String?) = context.showToast(msg)

    /** e.g. 2024-05-01 */
    fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

    /** e.g. 08:30 */
    fun formatTime(millis: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))

    fun setOnClick(view: View, listener: () -> Unit) {
        view.setOnClickListener { listener() }
    }
}
