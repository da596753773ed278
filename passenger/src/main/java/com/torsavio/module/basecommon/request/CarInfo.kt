/*
 * Pairs a nullable estimate id with a car name, with no JSON annotations.
 */
package com.torsavio.module.basecommon.request

data class CarInfo (
    var estimateId: Long? = null,
    var carName: String? = null,
)
