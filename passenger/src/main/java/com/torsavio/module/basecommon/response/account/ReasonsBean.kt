/*
 * Holds one nullable reason text; CanLogoffBean lists these.
 */
package com.torsavio.module.basecommon.response.account

data class ReasonsBean(
    var reason: String? = ""
)
