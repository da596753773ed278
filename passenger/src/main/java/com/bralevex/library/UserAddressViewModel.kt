/*
 * Wraps the passenger-address endpoints of LxApi in callbacks. Each method starts an Api request
 * built with this view model and hands a success to its callback. On failure it shows the failure
 * message in a toast instead, and the callback does not run.
 */
package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.bralevex.library.baselibrary.http.Api
import com.dorrenor.widget.toast.ToastUtil
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.order.CommonlyAddressRes
import com.torsavio.module.basecommon.response.order.UserAddress

/** The passenger's commonly used addresses. */
class UserAddressViewModel : ViewModel() {
    private val api = ApiFactory.create(LxApi::class.java)

    fun fetchAddresses(call: (CommonlyAddressRes) -> Unit) {
        Api<CommonlyAddressRes>(this) {
            method = api.queryPassengerAddressInfo()
            // A null body counts as success but skips the callback, so callers only ever receive a
            // non-null address set.
            onSuccess { if (it != null) call(it) }
            onFailed { ToastUtil.show(it.msg) }
        }
    }

    fun queryCommonlyAddress(call: (CommonlyAddressRes) -> Unit) = fetchAddresses(call)

    fun addAddress(address: UserAddress, call: () -> Unit) {
        Api<Any>(this) {
            method = api.addPassengerAddressInfo(address)
            onSuccess { call() }
            onFailed { ToastUtil.show(it.msg) }
        }
    }

    fun deleteAddress(addressId: Long, call: () -> Unit) {
        Api<Any>(this) {
            method = api.deletePassengerAddressInfo(mapOf("addressId" to addressId))
            onSuccess { call() }
            onFailed { ToastUtil.show(it.msg) }
        }
    }
}

/** PrecisionCallAct's name for the same view model. */
typealias AddressViewModel = UserAddressViewModel
