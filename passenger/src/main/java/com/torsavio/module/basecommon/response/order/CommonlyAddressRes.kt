/*
 * Carries a passenger's saved addresses plus a cap, which defaults to five.
 */
package com.torsavio.module.basecommon.response.order

class CommonlyAddressRes(
    var PassengerAddressInfoEntitiesMax: Int = 5,
    var passengerAddressInfoEntityVoList: List<UserAddress> = ArrayList()
)
