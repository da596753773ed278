package com.torsavio.module.basecommon.response.mqtt

/**
 * @Description mqtt实体
 */
data class MqttEntity(var username: String, var password: String)
