/*
 * Finds the launcher holder for this activity, keyed by the "activityResultApi" string extra on
 * the intent that started it.
 */
package com.torsavio.module.basecommon.utils.result

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.findLauncher(): ActivityResultLauncherHolder<Intent, ActivityResult>? {
    val key = intent.getStringExtra("activityResultApi")
    // A missing or empty extra returns null without a lookup; the generic cast is unchecked.
    return if (TextUtils.isEmpty(key)) null else LauncherRegistry.launchers[key] as ActivityResultLauncherHolder<Intent, ActivityResult>?
}
