/*
 * Holds an order's status plus its driver and passenger details, filled by Moshi from JSON keys
 * equal to the property names. It also has helpers that decide whether input is enabled and build
 * a passenger display name.
 */
package com.torsavio.module.basecommon.response.order

import com.squareup.moshi.Json

data class OrderImDetail(
        @Json(name = "orderNo")
        var orderNo: String? = null,
        @Json(name = "orderStatus")
        var orderStatus: Int? = null,
        @Json(name = "providerNo")
        var providerNo: String? = null,

        @Json(name = "driverNo")
        var driverNo: String? = null,
        @Json(name = "driverNickName")
        var driverNickName: String? = null,
        @Json(name = "driverImage")
        var driverImage: String? = null,

        @Json(name = "passengerNo")
        var passengerNo: String? = null,
        @Json(name = "passengerNickName")
        var passengerNickName: String? = null,
        @Json(name = "passengerImage")
        var passengerImage: String? = null
) {
    /**
     * True only for status 1 through 4 inclusive, so a null status or any other value gives false.
     */
    fun enableInput(): Boolean {
        return orderStatus?.let {
            (1..4).contains(it)
        } ?: false
    }

    /**
     * An empty or null nickname is replaced by a fixed prefix plus the last four characters of
     * passengerNo, so "P0012345" gives the prefix plus "2345". A shorter number is used whole, and
     * a null number repeats the prefix text.
     */
    fun resolvePassengerNickName(): String {
        return if (passengerNickName.isNullOrEmpty()) "乘客${passengerNo?.takeLast(4) ?: "乘客"}"
        else passengerNickName!!
    }
}
