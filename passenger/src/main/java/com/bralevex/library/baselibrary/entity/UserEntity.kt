package com.bralevex.library.baselibrary.entity

/**
 * The signed-in user as the base library caches it.
 */
data class UserEntity(
    var phone: String? = null,
    var driverNo: String? = null,
)
