/*
 * Wraps the passenger's order requests on LxApi in a ViewModel: finding the current unfinished
 * order, loading order details, paying, calling a car, reading the driver position and cancelling.
 * Each method builds an Api request bound to this ViewModel, sets method to the LxApi call, and
 * passes a non-null result to its callback, while a failure shows the error message as a toast.
 * loadOrderInfo caches its result in currentOrder, which getCurrentOrder returns.
 * fetchDriverPosition turns the callback style into a suspend function.
 */
package com.bralevex.library

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.request.CallCarReq
import com.torsavio.module.basecommon.response.driver.DriverPositionRes
import com.torsavio.module.basecommon.response.order.CurrentOrderRes
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.response.order.PaymentRes
import com.dorrenor.widget.toast.toast
import com.bralevex.library.baselibrary.http.Api
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class OrderViewModel : ViewModel() {

    /**
     * The property's getter would also compile to getCurrentOrder(), clashing with the function
     * below on the JVM, so it is renamed.
     */
    @get:JvmName("currentOrder")
    var currentOrder: OrderEntity? = null

    fun getCurrentOrder() = currentOrder

    private val api = ApiFactory.create(LxApi::class.java)

    /**
     * 获取当前未完单的订单
     */
    fun queryCurrentOrder(call: (CurrentOrderRes) -> Unit) {
        Api<List<CurrentOrderRes>>(
            this
        ) {
            method = api.getUserCurrentOrder()

            onSuccess {
                // Only the first order is used, and a null or empty list means the callback never
                // runs.
                if (it != null && it.size > 0) {
                    call.invoke(it[0])
                }
            }

            onFailed {
                toast(it.msg)
            }
        }
    }

    /**
     * 获取订单详情
     */
    fun loadOrderInfo(passengerOrderNo: String, call: (OrderEntity) -> Unit) {

        val map = mutableMapOf<String, Any>()
        map.put("passengerOrderNo", passengerOrderNo)
        Api<OrderEntity>(
            this
        ) {
            method = api.getOrderInfo(map)

            onSuccess {
                // The cache is written before the null check, so a null response clears any
                // earlier order.
                currentOrder = it
                if (it != null) {
                    call.invoke(it)
                }
            }

            onFailed {
                toast(it.msg)
            }
        }
    }

    /**
     * 支付订单
     */
    fun payOrder(passengerOrderNo: String, payAmount: Long,
        channelCode: String = "alipay_app",
        call: (PaymentRes) -> Unit) {
        // payAmount defaults to no unit conversion, and channelCode defaults to "alipay_app" when
        // the caller omits it.
        val map = mutableMapOf<String, Any>()
        map.put("passengerOrderNo", passengerOrderNo)
        map.put("payAmount", payAmount)
        map.put("channelCode", channelCode)

        Api<PaymentRes>(
            this
        ) {
            method = api.paymentOrder(map)

            onSuccess {
                if (it != null) {
                    call.invoke(it)
                }
            }

            onFailed {
                toast(it.msg)
            }
        }
    }


    fun callCar2(req: CallCarReq, call: ((Any) -> Unit)) {

        Api<Any>(
            this
        ) {
            method = api.callCar(req)

            if (AccountManager.user().isHelpOldOrder) {
                req.helpOldOrderFlag = 1
            }
            onSuccess {
                if (it != null) {
                    call.invoke(it)
                }
            }

            onFailed {
                toast(it.msg)
            }
        }
    }

    /**
     * 获取司机位置
     */
    suspend fun fetchDriverPosition(passengerOrderNo: String) = suspendCancellableCoroutine<DriverPositionRes> { con ->
        Api<DriverPositionRes>(
            this
        ) {
            method = api.getDriverPosition(passengerOrderNo)

            onSuccess {
                // A null result resumes with an empty DriverPositionRes, so callers always receive
                // a non-null value.
                con.resume(it ?: DriverPositionRes())
            }

            onFailed {
                // A failure is thrown as an Exception carrying the server message at the caller's
                // suspend point.
                con.resumeWithException(Exception(it.msg))
            }
        }
    }

    fun cancelOrder(passengerOrderNo: String?, call: ((Any) -> Unit)) {

        val map = mutableMapOf<String, Any>()

        // isEmpty is true for both null and "", which selects cancelType 1; any other value sends
        // cancelType 2 with the order number.
        if (TextUtils.isEmpty(passengerOrderNo)) {
            //无订单号
            map.put("cancelType", 1)
        } else {
            //按订单号取消订单
            map.put("cancelType", 2)
            // The value is non-null here because isEmpty returned false.
            map.put("passengerOrderNo", passengerOrderNo!!)

        }

        Api<Any>(
            this
        ) {
            method = api.passengerCancelOrder(map)

            onSuccess {
                if (it != null) {
                    call.invoke(it)
                }
            }

            onFailed {
                toast(it.msg)
            }
        }
    }
}
