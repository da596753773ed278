package com.bralevex.library.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.app.ActivityCompat

/**
 * A see-through screen that shows the system permission prompt for [PermissionManager] and closes
 * when the user has answered.
 */
class PermissionActivity : Activity() {

    private lateinit var permissions: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_FULLSCREEN, false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray()
        // After a recreation the prompt from the first creation is still open.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        // An interrupted prompt answers with empty arrays: everything asked for counts as refused.
        val asked = if (permissions.isEmpty()) this.permissions else arrayOf(*permissions)
        PermissionManager.getInstance().onRequestResult(this, asked, grantResults)
        finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        private const val REQUEST_CODE = 0x5e1
        private const val EXTRA_PERMISSIONS = "permissions"
        private const val EXTRA_FULLSCREEN = "fullscreen"

        fun newIntent(context: Context, permissions: Array<String>, fullscreen: Boolean): Intent =
            Intent(context, PermissionActivity::class.java)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_FULLSCREEN, fullscreen)
    }
}
