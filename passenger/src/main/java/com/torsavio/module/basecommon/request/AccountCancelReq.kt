/*
 * Request body for cancelling an account, where every field is optional.
 */
package com.torsavio.module.basecommon.request

class AccountCancelReq(
    val type: String? = null,
    val suggestion: String? = null,
    val userId: String? = null
)
