/*
 * Startup task that initializes SdkInitializer with the task's context and lists PreInitTask as
 * its only dependency.
 */
package com.bralevex.library

import com.bralevex.library.baselibrary.init.task.Task

class InitTask : Task() {

    override fun dependsOn(): List<Class<out Task>> {
        val list = ArrayList<Class<out Task>>()
        list.add(PreInitTask::class.java)
        return list
    }

    override fun run() {
        SdkInitializer.init(mContext)
    }
}
