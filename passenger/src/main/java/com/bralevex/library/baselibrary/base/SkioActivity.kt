package com.bralevex.library.baselibrary.base

import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * The company's base screen: it owns the dialog that tells the user the network is gone.
 */
open class SkioActivity : AppCompatActivity() {

    private var networkDialog: Dialog? = null

    /** Shows the network-error dialog once; a second call while it is showing does nothing. */
    fun showNetworkErrorDialog() {
        if (networkDialog?.isShowing == true) return
        networkDialog = AlertDialog.Builder(this)
            .setTitle("网络异常")
            .setMessage("当前网络不可用，请检查网络设置")
            .setPositiveButton("去设置") { _, _ ->
                startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
            .setNegativeButton("取消", null)
            .create()
            .also { it.show() }
    }

    fun dismissNetworkDialog() {
        networkDialog?.dismiss()
        networkDialog = null
    }

    override fun onDestroy() {
        dismissNetworkDialog()
        super.onDestroy()
    }
}
