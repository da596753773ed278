package com.bralevex.library.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions and reports the outcome:
 *
 *     PermissionManager.getInstance().requestPermission(activity, permissions, fullscreen) { result ->
 *         result.onGranted { ... }
 *         result.onDenied { denied -> ... }            // (permission, rationale would show)
 *         result.onExplain { manager, missing -> ... manager.doNext(missing) }
 *     }
 *
 * Permissions already held are not asked again; when all are held onGranted runs at once. When
 * the system would show a rationale for a missing one and onExplain is set, onExplain runs first
 * and the request goes on only when it calls [doNext]. The system prompt itself is shown by
 * [PermissionActivity]. One request is open at a time; a new one replaces it.
 */
class PermissionManager private constructor() {

    class ResultBuilder {
        internal var granted: (() -> Unit)? = null
        internal var denied: ((List<Pair<String, Boolean>>) -> Unit)? = null
        internal var explain: ((PermissionManager, Array<String>) -> Unit)? = null

        fun onGranted(block: () -> Unit) {
            granted = block
        }

        /** Gets each refused permission paired with whether the system would still show a rationale for it. */
        fun onDenied(block: (List<Pair<String, Boolean>>) -> Unit) {
            denied = block
        }

        fun onExplain(block: (PermissionManager, Array<String>) -> Unit) {
            explain = block
        }
    }

    private class Request(val activity: Activity, val fullscreen: Boolean, val result: ResultBuilder)

    private var pending: Request? = null

    fun hasPermission(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun requestPermission(
        activity: Activity,
        permissions: Array<String>,
        fullscreen: Boolean,
        block: (ResultBuilder) -> Unit
    ) {
        val result = ResultBuilder().also(block)
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        if (missing.isEmpty()) {
            pending = null
            result.granted?.invoke()
            return
        }
        pending = Request(activity, fullscreen, result)
        val explain = result.explain
        if (explain != null && missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            explain(this, missing)
        } else {
            doNext(missing)
        }
    }

    /** Goes on with the open request: shows the system prompt for [permissions]. */
    fun doNext(permissions: Array<String>) {
        val request = pending ?: return
        request.activity.startActivity(PermissionActivity.newIntent(request.activity, permissions, request.fullscreen))
    }

    /** Called by [PermissionActivity] with the system's answer. */
    internal fun onRequestResult(activity: Activity, permissions: Array<String>, grantResults: IntArray) {
        val request = pending ?: return
        pending = null
        val denied = permissions.filterIndexed { index, _ ->
            grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED
        }.map { it to ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (denied.isEmpty()) {
            request.result.granted?.invoke()
        } else {
            request.result.denied?.invoke(denied)
        }
    }

    companion object {
        private val shared by lazy { PermissionManager() }

        @JvmStatic
        fun getInstance(): PermissionManager = shared
    }
}
