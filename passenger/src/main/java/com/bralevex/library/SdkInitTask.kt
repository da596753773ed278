package com.bralevex.library

import com.bralevex.library.baselibrary.init.task.Task

/**
 * Starts the HTTP DNS resolver for the hosts that EnvironmentTask chose.
 */
class SdkInitTask : Task() {
    override fun dependsOn(): List<Class<out Task>> = listOf(EnvironmentTask::class.java)

    override fun run() {
        OkHttpDns.getInstance().initHttpDns()
    }
}
