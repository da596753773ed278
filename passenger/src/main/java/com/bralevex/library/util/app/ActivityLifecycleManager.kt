package com.bralevex.library.util.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack

/**
 * Tracks the app's activities: every created and not yet destroyed activity in creation order,
 * and whether any of them is started (the app is in the foreground).
 */
object ActivityLifecycleManager : Application.ActivityLifecycleCallbacks {

    /** Created and not yet destroyed activities, the newest on top. */
    @JvmField
    val activityStack: Stack<Activity> = Stack()

    private var startedCount = 0

    @JvmStatic
    fun getActivityStack(): Stack<Activity> = activityStack

    /** The same stack as [activityStack]; its size is the number of alive activities. */
    val aliveActivityStack: Stack<Activity>
        get() = activityStack

    /** The newest activity that is not finishing, or null when there is none. */
    val lastAliveActivity: Activity?
        get() = synchronized(activityStack) {
            activityStack.lastOrNull { !it.isFinishing && !it.isDestroyed }
        }

    val isForeground: Boolean
        get() = startedCount > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activityStack) { activityStack.push(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activityStack) { activityStack.remove(activity) }
    }
}
