/*
 * Holds an emergency contact's ids, a required phone string and an optional name.
 */
package com.torsavio.module.basecommon.response

class EmergencyContactRes(
    var id: Long? = null,
    var userId: Long? = null,
    var emergencyContactPhone: String = "",
    var emergencyContactName: String? = null
)
