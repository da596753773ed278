package com.bralevex.library.permission

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Explains one permission before the system asks for it. Confirming runs the given action
 * (normally PermissionManager.doNext); cancelling drops the request.
 */
object SinglePermissionExplainDialog {

    @JvmStatic
    fun show(context: Context, pc: PermissionExplanation, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(pc.title.ifEmpty { null })
            .setMessage(pc.content)
            .setPositiveButton("去授权") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
