/*
 * Request to call a car; serviceType defaults to 1 and helpOldOrderFlag to 2.
 */
package com.torsavio.module.basecommon.request

data class CallCarReq(
    var requestCarInfos: List<CarInfo> = arrayListOf(),
    var serviceType: Int = 1,
    var departureTime: String? = null,
    var passengerMobile: String? = null,
    var helpOldOrderFlag: Int = 2

)
