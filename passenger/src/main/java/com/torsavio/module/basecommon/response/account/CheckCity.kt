/*
 * City status wrapper; only status 1 counts as enabled.
 */
package com.torsavio.module.basecommon.response.account

data class CheckCity(var status: Int) {
    fun enable(): Boolean {
        return status == 1
    }
}
