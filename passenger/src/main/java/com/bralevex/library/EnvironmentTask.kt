package com.bralevex.library

import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.init.task.MainTask
import com.torsavio.module.basecommon.config.EnvConfig

/**
 * Chooses the backend: the release environment, unless the system property [BASE_URL] names
 * another server (a test host or a local backend).
 */
class EnvironmentTask : MainTask() {

    override fun run() {
        EnvConfig.init()
        System.getProperty(BASE_URL)?.let { EnvConfigManager.baseUrl = it }
    }

    companion object {
        const val BASE_URL = "passenger.baseUrl"
    }
}
