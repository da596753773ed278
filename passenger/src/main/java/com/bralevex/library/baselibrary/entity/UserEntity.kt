package com.bralevex.library.baselibrary.entity

/**
 * The signed-in user as the base library caches it.
 */
data class UserEntity(
    var phone: String? = null,
    var driverNo: String? = null,
) {

    /** A driver's work status. */
    enum class WorkStatus(val state: Int) {
        OFFLINE(0), ONLINE(1), ON_SERVICE(2)
    }
}
