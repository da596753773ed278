/*
 * Wraps the passenger home-screen requests to the LxApi service in one ViewModel. Each query
 * method builds an Api request block and sets the service call. On success it hands the decoded
 * result to the caller's callback, and on failure it mostly shows the response message as a toast.
 * A few results are also kept on the ViewModel: the first current order, the last version check
 * and the order-list total, which is exposed through totalCount. queryNearPoints shares a loading
 * flag so that overlapping calls are dropped, and loadSystemConfig stores the configuration
 * through AccountManager before calling back.
 */
package com.bralevex.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.response.AboutRes
import com.torsavio.module.basecommon.response.AdvertiseRes
import com.torsavio.module.basecommon.response.GenFenceRes
import com.torsavio.module.basecommon.response.NearPointRes
import com.torsavio.module.basecommon.response.UpgradeRes
import com.torsavio.module.basecommon.response.account.SystemConfigRes
import com.torsavio.module.basecommon.response.order.CurrentOrderRes
import com.torsavio.module.basecommon.response.order.OrderListRes
import com.torsavio.module.basecommon.response.order.OrderStatusBean
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.baselibrary.http.Api
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bralevex.library.baselibrary.http.PageData
import com.bralevex.library.util.storage.SPUtil

class HomeViewModel : ViewModel() {

    /**
     * One service proxy is created per ViewModel and shared by every query method.
     */
    private val api: LxApi = ApiFactory.create(LxApi::class.java)
    /**
     * Set by queryCurrentOrder to the first returned order, or to null when the list is null or
     * empty.
     */
    var currentOrder: CurrentOrderRes? = null
    var upgrade: UpgradeRes? = null

    /**
     * Written only by queryOrderList; observers read it through the read-only totalCount.
     */
    val totalCountData = MutableLiveData<Int>()

    val totalCount: LiveData<Int> = totalCountData

    /**
     * 控制重复请求
     */
    private val loading = MutableLiveData(false)

    /**
     * 查询城市围栏
     */
    fun queryGenFences(call: (List<GenFenceRes>) -> Unit) {
        Api<List<GenFenceRes>> {
            // The city code comes from shared preferences, with a fixed code used when none is
            // stored.
            val cityCode = SPUtil.getString("city_code") ?: "330106"
            setMethod(api.getPassengerCallCarGeoFenceByParam(cityCode, 1))
            onSuccess {
                it?.let {
                    call(it)
                }
            }
            onFailed {
                ToastUtils.show(it.msg)
            }
        }
    }

    /**
     * 广告
     */
    fun queryHomeSpaceIcons(call: (Map<String, ArrayList<AdvertiseRes>>) -> Unit) {
        Api<Map<String, ArrayList<AdvertiseRes>>> {
            setMethod(api.getHomeSpaceIconList("1"))

            onSuccess {
                it?.let {
                    call(it)
                }
            }
            onFailed {
                ToastUtils.show(it.msg)
            }
        }
    }

    /**
     * 当前行程
     */
    fun queryCurrentOrder(call: (CurrentOrderRes?) -> Unit) {
        Api<List<CurrentOrderRes>> {
            setMethod(api.getUserCurrentOrder())
            onSuccess {
                // Only the first order counts, so a two-order reply keeps the first and an empty
                // reply stores null. The callback still receives that null, so the caller can
                // clear its trip view.
                currentOrder = if (it != null && it.size > 0) {
                    it[0]
                } else {
                    null
                }

                call(currentOrder)
            }
            onFailed {
                ToastUtils.show(it.msg)
            }
        }
    }

    /**
     * 关于信息
     */
    fun queryAbout(call: (AboutRes) -> Unit) {
        Api<AboutRes> {
            setMethod(api.getVersionAndOtherMsg())
            onSuccess {
                it?.let {
                    call(it)
                }
            }
            onFailed {
                ToastUtils.show(it.msg)
            }
        }
    }


    fun queryAdvertiseSpace(placementIndexList: String, call: (Map<String, ArrayList<AdvertiseRes>>?) -> Unit) {
        Api<Map<String, ArrayList<AdvertiseRes>>> {

            setMethod(api.getAdvertiseSpace(placementIndexList))
            onSuccess {
                // Unlike the other queries, a null map is passed on to the caller instead of being
                // skipped.
                call(it)
            }
            onFailed {
                ToastUtils.show(it.msg)
            }
        }
    }


    fun checkVersion(call: (UpgradeRes) -> Unit) {
        Api<UpgradeRes> {

            setMethod(api.versionDetection())
            onSuccess {
                it?.let {
                    call(it)
                }
                // Assigned even when the result is null, so an empty reply clears an earlier
                // upgrade result.
                upgrade = it
            }
        }
    }

    /**
     * 查询附近点位
     */
    fun queryNearPoints(lat: Double?, lng: Double?, call: (List<NearPointRes>) -> Unit) {
        // While an earlier request has neither succeeded nor failed, further calls return at once
        // and never invoke the callback.
        if (loading.value == true) return
        loading.value = true
        Api<List<NearPointRes>> {
            val cityCode = SPUtil.getString("city_code") ?: "330106"
            setMethod(api.queryNearPoint(cityCode, lat, lng))

            onSuccess {
                it?.let {
                    call(it)
                }
                // The flag is reset in both branches; without this, every later call would return
                // at the guard.
                loading.value = false
            }
            onFailed {
                ToastUtils.show(it.msg)
                loading.value = false
            }

        }
    }


    /**
     * 行程列表
     */
    fun queryOrderList(pageNum: Int, call: (List<MultiItemEntity>) -> Unit) {
        Api<PageData<OrderListRes>> {
            // Pages are fixed at 10 orders.
            setMethod(api.getUserOrderList(pageNum, 10))
            onSuccess {
                it?.let {
                    totalCountData.value = it.total

                    // Orders are grouped by tripStatus, with status 0 placed before status 1, and
                    // rows with any other status are left out. Headers are added only on page 1,
                    // so later pages append under the existing headers. For example, page 1 with
                    // both statuses gives an unfinished header, the status-0 rows, a finished
                    // header and the status-1 rows.
                    val list = ArrayList<MultiItemEntity>()

                    (it.list ?: emptyList()).run {
                        //分组
                        this.groupBy { it.tripStatus }.apply {

                            //这里顺序，0未完成的在前
                            this[0]?.let {
                                if (pageNum == 1) list.add(OrderStatusBean("未完成的行程"))
                                list.addAll(it)
                            }
                            this[1]?.let {
                                if (pageNum == 1)  list.add(OrderStatusBean("已完成的行程"))
                                list.addAll(it)
                            }
                        }
                    }

                    call(list)
                }
            }

            onFailed {
                ToastUtils.show(it.msg)
            }
        }
    }


    /**
     * 获取系统配置
     */
    fun loadSystemConfig(type: String? = null, call: () -> Unit) {
        val params = mutableMapOf<String, String>()
        // type is always BASIC_CONFIG; keyName is added only for a non-empty argument, so null or
        // "" omits it.
        params["type"] = "BASIC_CONFIG"
        type?.run {
            if (this.isNotEmpty()) {
                params["keyName"] = this
            }
        }
        Api<ArrayList<SystemConfigRes>> {
            setMethod(api.getSystemConfigListByParam(params))
            onSuccess {
                it?.let {
                    val map = mutableMapOf<String, String>()
                    it.forEach {
                        // If a keyName repeats, the later entry overwrites the earlier one.
                        map[it.keyName] = it.value
                    }
                    // The map is saved before call() runs, so the callback already sees the new
                    // configuration.
                    AccountManager.instance.saveSystemConfig(map)
                    call()
                }
                onFailed {
                    ToastUtils.show(it.msg)
                }
            }
        }
    }

}
