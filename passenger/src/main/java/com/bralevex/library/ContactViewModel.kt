package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.bralevex.library.baselibrary.http.Api
import com.dorrenor.widget.toast.ToastUtil
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.EmergencyContactRes

/**
 * The passenger's emergency contact. EmergencyContactAct and its ContactDialog share one instance
 * (EmergencyContactViewModel is this class), so the dialog sees the contact the screen loaded.
 */
class ContactViewModel : ViewModel() {
    private val api = ApiFactory.create(LxApi::class.java)

    /** The stored contact, or null when there is none or it was not loaded yet. */
    var emergencyContact: EmergencyContactRes? = null
        private set

    /** Loads the contact; [call] gets it, or null when none is stored. */
    fun requestEmergencyContact(call: (EmergencyContactRes?) -> Unit) {
        Api<List<EmergencyContactRes>>(this) {
            method = api.queryEmergencyContact()
            onSuccess {
                emergencyContact = it?.firstOrNull()
                call(emergencyContact)
            }
            onFailed { ToastUtil.show(it.msg) }
        }
    }

    fun fetchEmergencyContact(call: (EmergencyContactRes?) -> Unit) = requestEmergencyContact(call)

    /** Changes the stored contact; [params] carries its "id" and the new "phone". Null values are not sent. */
    fun updateEmergencyContact(params: Map<String, Any?>, call: () -> Unit) {
        val body = HashMap<String, Any>()
        params.forEach { (key, value) -> if (value != null) body[key] = value }
        Api<Any>(this) {
            method = api.updateEmergencyContact(body)
            onSuccess { call() }
            onFailed { ToastUtil.show(it.msg) }
        }
    }

    fun addEmergencyContact(phone: String, call: () -> Unit) {
        Api<Any>(this) {
            method = api.addEmergencyContact(mapOf("phone" to phone))
            onSuccess { call() }
            onFailed { ToastUtil.show(it.msg) }
        }
    }
}

typealias EmergencyContactViewModel = ContactViewModel
