/*
 * Shared mutable route endpoints; each stays null until assigned, and mode defaults to
 * Coordinate.GCJ02.
 */
package com.torsavio.module.basecommon.config

object NavigationConfig {
    var startLon: Double? = null
    var startLat: Double? = null
    var startPoiName: String? = null
    var endLon:Double? = null
    var endLat:Double? = null
    var endPoiName: String? = null
    var mode = Coordinate.GCJ02
}
