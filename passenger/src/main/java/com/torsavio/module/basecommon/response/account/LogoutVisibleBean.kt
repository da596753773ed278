/*
 * Carries one nullable flag for whether logout is visible, defaulting false.
 */
package com.torsavio.module.basecommon.response.account

data class LogoutVisibleBean(
    var logoutVisable: Boolean? = false
)
