/*
 * Holds six optional integer settings as a Moshi-serialized request body, each defaulting to null.
 */
package com.torsavio.module.basecommon.request

import com.squareup.moshi.Json

data class ModeSettingRequest(
    var filterOrderStatusDidi: Int? = null,
    var filterOrderStatusDidiAirport: Int? = null,
    @Json(name = "filterOrderStatusHxz") var filterOrderStatusHxz: Int? = null,
    @Json(name = "filterOrderStatusHxzStation") var filterOrderStatusHxzStation: Int? = null,
    @Json(name = "filterOrderStatusHxzAirport") var filterOrderStatusHxzAirport: Int? = null,
    @Json(name = "mixedDispatchState") var mixedDispatchState: Int? = null
)
