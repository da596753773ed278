package com.bralevex.library

import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.init.task.MainTask
import com.torsavio.module.basecommon.config.EnvConfig

/**
 * Chooses the backend: the release environment, unless the system properties [BASE_URL] and
 * [TCP_HOST]/[TCP_PORT] name another server and push channel (a test host or a local backend).
 */
class EnvironmentTask : MainTask() {

    override fun run() {
        EnvConfig.init()
        System.getProperty(BASE_URL)?.let { EnvConfigManager.baseUrl = it }
        System.getProperty(TCP_HOST)?.let { EnvConfigManager.tcpHost = it }
        System.getProperty(TCP_PORT)?.let { EnvConfigManager.tcpPort = it.toInt() }
    }

    companion object {
        const val BASE_URL = "passenger.baseUrl"
        const val TCP_HOST = "passenger.tcpHost"
        const val TCP_PORT = "passenger.tcpPort"
    }
}
