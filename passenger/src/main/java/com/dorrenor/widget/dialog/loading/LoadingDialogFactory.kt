/*
 * Builds a centered loading dialog for an activity from the loading_view layout and shows the
 * message only when one is given. The single flag controls both cancelling with the back key and
 * cancelling on an outside touch.
 */
package com.dorrenor.widget.dialog.loading

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorrenor.widget.R

object LoadingDialogFactory {

    fun createDialog(activity: Activity, msg: String?, cancelable: Boolean): Dialog {
        val loadingDialog = Dialog(activity, R.style.Theme_AppCompat_Dialog_Alert)
        loadingDialog.setCancelable(cancelable)
        loadingDialog.setCanceledOnTouchOutside(cancelable)
        // Zero dim leaves the activity behind undarkened, and the transparent background leaves
        // only the inflated layout visible.
        loadingDialog.window!!.setDimAmount(0f)
        loadingDialog.window!!.setGravity(Gravity.CENTER)
        loadingDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(activity).inflate(R.layout.loading_view, null)
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // message view.
        if (TextUtils.isEmpty(msg)) {
            view.findViewById<TextView>(R.id.tv_msg).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_msg).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_msg).text = msg
        }
        loadingDialog.setContentView(view)
        return loadingDialog
    }

    fun createNonCancelableDialog(activity: Activity, msg: String?): Dialog {
        return createDialog(activity, msg, false)
    }
}
