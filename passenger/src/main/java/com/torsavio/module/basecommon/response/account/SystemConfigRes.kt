/*
 * Describes one system config entry: a keyed value with type, order, status and channel.
 */
package com.torsavio.module.basecommon.response.account

data class SystemConfigRes(
    var id: Int = 0,
    var type: String = "",
    var keyName: String = "",
    var value: String = "",
    var sort: Int = 0,
    var status: Int = 0,
    var channelNo: String = "",
    var description: String = "",
)
