/*
 * Holds a passenger's account data and token; all fields have defaults.
 */
package com.torsavio.module.basecommon.response.account

data class AccountRes(
    var passengerNo: String = "",
    var pid: String? = "",
    var loginFlag: Int? = 0,
    var phone: String = "",
    var name: String = "",
    var userAvatar: String = "",
    var token: String = "",
)
