package com.torsavio.module.basecommon.utils.result

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import java.util.UUID

/**
 * Gives every FragmentActivity a launcher for activity results while it is created, so a screen
 * can start another for a result at any time. The launcher's key goes into the activity's intent
 * as the extra "activityResultApi", where findLauncher reads it.
 */
class LauncherRegistry : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is FragmentActivity) return
        // A recreated activity keeps its intent, so it keeps its key and gets a fresh launcher.
        val key = activity.intent.getStringExtra(KEY) ?: UUID.randomUUID().toString().also {
            activity.intent.putExtra(KEY, it)
        }
        holders[key] = ActivityResultLauncherHolder(activity, ActivityResultContracts.StartActivityForResult())
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity !is FragmentActivity) return
        activity.intent.getStringExtra(KEY)?.let { holders.remove(it) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private const val KEY = "activityResultApi"

        private val holders = HashMap<String, ActivityResultLauncherHolder<Intent, ActivityResult>>()

        val launchers: Map<String, ActivityResultLauncherHolder<Intent, ActivityResult>>
            get() = holders
    }
}
