/*
 * Says whether the account can be logged off, with reasons listed.
 */
package com.torsavio.module.basecommon.response.account

data class CanLogoffBean(
    var isCanLogoff: Boolean? = false,
    var reasons: List<ReasonsBean>? = ArrayList(),
)
