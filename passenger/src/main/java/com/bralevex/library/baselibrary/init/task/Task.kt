package com.bralevex.library.baselibrary.init.task

import android.content.Context
import com.bralevex.library.baselibrary.init.TaskDispatcher

/**
 * A start-up step. It runs off the main thread once the tasks it depends on are done; a
 * dependency that was never added to the dispatcher is not waited for.
 */
abstract class Task {
    protected val mContext: Context = TaskDispatcher.context

    open fun dependsOn(): List<Class<out Task>>? = null

    open fun runOnMainThread(): Boolean = false

    abstract fun run()
}
