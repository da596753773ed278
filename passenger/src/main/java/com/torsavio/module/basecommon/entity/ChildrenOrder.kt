/*
 * Carries one order type's display, enable, modify and filter flags plus labels; every field is
 * nullable and defaults to null.
 */
package com.torsavio.module.basecommon.entity

data class ChildrenOrder(
    var displayable: Boolean? = null,
    var enable: Boolean? = null,
    var modifiable: Boolean? = null,
    var nonModifiableReason: String? = null,
    var orderType: String? = null,
    var orderTypeShow: String? = null,
    var filterEnable: Boolean? = null,
    var configModified: Boolean? = null,
    var filterOrderTypeShow: String? = null
)
