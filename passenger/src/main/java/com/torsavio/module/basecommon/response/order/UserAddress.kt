/*
 * Mutable address holder whose coordinates default to 0.0, not null.
 */
package com.torsavio.module.basecommon.response.order

class UserAddress(
    var addressId: Long? = null,
    var address: String? = "",
    var lon: Double = 0.0,
    var lat: Double = 0.0,
    var createTime: String? = null
)
