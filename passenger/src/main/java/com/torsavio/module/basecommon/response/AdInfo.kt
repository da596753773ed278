/*
 * Holds an adcode plus province, city and district names, each nullable.
 */
package com.torsavio.module.basecommon.response

data class AdInfo(
    var adcode: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null
)
