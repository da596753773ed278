/*
 * Holds navigation preferences, defaulting to auto-open off with INSIDE.
 */
package com.torsavio.module.basecommon.config

class NavSettingConfig {
    var isAutoOpenNavigation = false
    var navType: NavType = NavType.INSIDE
}
