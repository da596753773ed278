/*
 * Maps a numeric environment id to a set of backend endpoints and writes them into the shared
 * EnvConfigManager fields. ENV pairs each id with a display label. changeEnv picks its branch by
 * comparing the id with each pair's first value, and init applies id 9. Every call overwrites the
 * same global fields, so the last call wins, and nothing here synchronizes those writes.
 */
package com.torsavio.module.basecommon.config

import com.bralevex.library.baselibrary.config.EnvConfigManager

object EnvConfig {

    /**
     * Ids run from 0 through 9 and equal their array index, so ENV[i].first is i. changeEnv reads
     * ids only through this array, so reordering or renumbering entries changes which branch each
     * id selects.
     */
    val ENV = arrayOf(

        0 to "mock环境(yapi.mockserver)",
        1 to "腾讯云调试环境(tx-gateway-mars)",
        2 to "联调环境(satgateway-mars)",
        3 to "腾讯云环境(tx-gray-gateway-mars)",
        4 to "qa1环境(qa1gateway-mars)",
        5 to "qa2环境(qa2gateway-mars)",
        6 to "预发可抓包环境(pregateway-mars)",
        7 to "生产可抓包环境(gateway-mars)",
        8 to "预发环境(pregateway-mars)",
        9 to "生产环境(gateway-mars)",
    )


    /**
     * Tests the branches in order and stops at the first whose id equals env. Every branch sets
     * baseUrl, webUrl, fileUrl, tcpHost and tcpPort, so a switch replaces all five of those
     * values.
     */
    fun changeEnv(env: Int) {
        if (env == ENV[0].first) {
            EnvConfigManager.baseUrl = "https://yapi.mockserver.example/mock/10/"
            EnvConfigManager.webUrl = "https://devm.rideservice.example"
            EnvConfigManager.fileUrl = "https://devfileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "devtcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
        else if (env == ENV[1].first) {
            EnvConfigManager.baseUrl = "https://tx-gateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://tx-feidi-h5.rideservice.example"
            EnvConfigManager.fileUrl = "https://devfileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "tx-tcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
        else if (env == ENV[2].first) {
            EnvConfigManager.baseUrl = "https://satgateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://satfeidi-h5.rideservice.example"
            EnvConfigManager.fileUrl = "https://devfileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "sattcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
        else if (env == ENV[3].first) {
            EnvConfigManager.baseUrl = "https://tx-gray-gateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://tx-gray-m.rideservice.example"
            EnvConfigManager.fileUrl = "https://devfileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "tx-gray-tcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
        else if (env == ENV[4].first) {
            EnvConfigManager.baseUrl = "https://qa1gateway-mars.rideservice.example/"
            // Only this branch assigns integralUrl; the other branches leave whatever value it
            // already holds.
            EnvConfigManager.integralUrl = "https://qa1gateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://qa1m.rideservice.example"
            EnvConfigManager.fileUrl = "https://qa1fileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "qa1tcp-server.rideservice.example"
            // This id uses port 28887; every other branch uses 18887.
            EnvConfigManager.tcpPort = 28887
        }
        else if (env == ENV[5].first) {
            EnvConfigManager.baseUrl = "https://qa2gateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://qa2m.rideservice.example"
            EnvConfigManager.fileUrl = "https://devfileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "qa2tcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }

        else if (env == ENV[6].first) {
            // Ids 6 and 8 share the gateway, upload and socket endpoints and differ only in
            // webUrl; ids 7 and 9 relate to each other the same way.
            EnvConfigManager.baseUrl = "https://pregateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://prem.rideservice.example"
            EnvConfigManager.fileUrl = "https://prefileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "pretcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
        else if (env == ENV[7].first) {
            EnvConfigManager.baseUrl = "https://gateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://m.rideservice.example"

            EnvConfigManager.fileUrl = "https://fileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "tcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
        else if (env == ENV[8].first) {
            EnvConfigManager.baseUrl = "https://pregateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://prefeidi-h5.rideservice.example"
            EnvConfigManager.fileUrl = "https://prefileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "pretcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
        else if (env == ENV[9].first) {
            EnvConfigManager.baseUrl = "https://gateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://feidi-h5.rideservice.example"
            EnvConfigManager.fileUrl = "https://fileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "tcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
        else {
            EnvConfigManager.baseUrl = "https://gateway-mars.rideservice.example/"
            EnvConfigManager.webUrl = "https://m.rideservice.example"

            EnvConfigManager.fileUrl = "https://fileupload.rideservice.example/"
            EnvConfigManager.tcpHost = "tcp-server.rideservice.example"
            EnvConfigManager.tcpPort = 18887
        }
    }


    /**
     * Selects id 9 as the starting configuration; a later changeEnv call replaces it.
     */
    fun init() {
        changeEnv(9)
    }

}
