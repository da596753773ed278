/*
 * Pairs an order number with its passengerVirtualMobile value for Moshi.
 */
package com.torsavio.module.basecommon.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdatePassengerPhoneEntity(
    var passengerVirtualMobile: String,
    var orderNo: String,
)
