package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.bralevex.library.baselibrary.http.Api
import com.dorrenor.widget.toast.ToastUtil
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.request.EstimatePriceReq
import com.torsavio.module.basecommon.response.EstimatePriceRes

/** The price estimate behind the car-type screen. */
class CarTypeViewModel : ViewModel() {
    private val api = ApiFactory.create(LxApi::class.java)

    /** The latest estimate; the screen flips the car types' selection in it. */
    var estimatePriceRes: EstimatePriceRes? = null
        private set

    /** Asks for the prices of every car type on the route; stored before [call] runs. */
    fun requestEstimate(req: EstimatePriceReq, call: (EstimatePriceRes) -> Unit) {
        Api<EstimatePriceRes>(this) {
            method = api.getEstimatePriceList(req)
            onSuccess {
                if (it != null) {
                    estimatePriceRes = it
                    call(it)
                }
            }
            onFailed { ToastUtil.show(it.msg) }
        }
    }
}
