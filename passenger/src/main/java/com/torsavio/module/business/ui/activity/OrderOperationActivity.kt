/*
 * Runs the passenger's ride screen on a Tencent map, from calling a car through the driver's trip
 * to payment or cancellation. With no order number it starts a car call from the estimate request
 * and response cached in AccountManager, then plays the start animation and may start a 60-second
 * reminder loop. Once an order number is known, refreshOrder loads the order and shows exactly one
 * panel chosen by orderStatus. Coroutines in `scope` poll the driver position every queryInterval,
 * slide a car marker to it and replan the route when the driver leaves the drawn line. State
 * shared across these paths is orderNo, isCalling, route, carMarker and the three jobs, and
 * refreshOrder always cancels the driver poll before a branch may restart it.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.event.InvoiceEvent
import com.torsavio.module.basecommon.event.OrderStatusChangeEvent
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.basecommon.extens.getStringExtraOrDefault
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.extens.updateAllTextViewFontSize
import com.torsavio.module.basecommon.log.UserContextLog
import com.torsavio.module.basecommon.request.CallCarReq
import com.torsavio.module.basecommon.response.driver.DriverPositionRes
import com.torsavio.module.business.R
import com.torsavio.module.business.map.GeoSearcher
import com.torsavio.module.business.map.MapController
import com.torsavio.module.business.ui.dialog.BillDialog
import com.torsavio.module.business.ui.dialog.ConfirmDialog
import com.torsavio.module.business.ui.dialog.DispatchingDialog
import com.torsavio.module.business.ui.dialog.PayCallback
import com.torsavio.module.business.ui.dialog.PayDialog
import com.torsavio.module.business.widget.OperationOrderView
import com.torsavio.module.business.widget.OrderCancelView
import com.torsavio.module.business.widget.OrderPayInfoView
import com.torsavio.module.business.widget.OrderPayOverView
import com.torsavio.module.business.widget.ShortcutLayout
import com.dorrenor.widget.toast.ToastUtil
import com.dorrenor.widget.toast.toast
import com.dorrenor.widget.toast.toastWithType
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.result.DrivingResultObject
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.vector.utils.animation.MarkerTranslateAnimator
import com.bralevex.library.AccountManager
import com.bralevex.library.OrderViewModel
import com.bralevex.venus.logserver.LogUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.pow

class OrderOperationActivity : BaseActivity() {

    /**
     * Tag attached to every entry that logMessage uploads.
     */
    private val logTag = "Passenger_OrderOperation"

    /**
     * Used only to turn orders and events into JSON for log messages.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * When the "key_from" extra is present and non-empty, logMessage uploads nothing.
     */
    private val fromExtra by lazy {
        getStringExtraOrDefault(this, "key_from")
    }
    /**
     * The view model keeps the order loaded last, which the panel and map methods read back
     * through getCurrentOrder.
     */
    private val orderViewModel by lazy {
        getViewModel(this, OrderViewModel::class.java)
    }

    private var mapFragment: SupportMapFragment? = null

    private var tencentMap: TencentMap? = null

    /** 订单编号 */
    private var orderNo: String? = null

    /**
     * Lazy caches the first value read, so later set or clear calls on AccountManager do not
     * change what this activity sees.
     */
    private val estimatePriceRes by lazy {
        AccountManager.instance.estimatePriceRes
    }

    /**
     * Cached the same way; callCar writes both cached values back to AccountManager once the call
     * succeeds.
     */
    private val estimateReq by lazy {
        AccountManager.instance.estimatePriceReq
    }

    /** 是否正在叫车 */
    private var isCalling = false

    /** 订单编号是否为空 */
    private val orderNoEmpty
        get() = orderNo.isNullOrEmpty()

    /**
     * Stays null when the fragment has no map, and then every `mapHelper?.` call quietly does
     * nothing.
     */
    private var mapHelper: MapController? = null

    /**
     * A successful payment reloads the order, so refreshOrder can switch to the panel that the new
     * status selects.
     */
    private val payDialog by lazy {
        PayDialog().apply {
            setPayCallback(object : PayCallback {
                override fun onPaySuccess() {
                    refreshOrder()
                }
            })
        }
    }
    private val billDialog by lazy { BillDialog() }
    /**
     * Shown from back and from the cancel button while calling; its cancel callback passes exit =
     * true, so the screen finishes once the call is cancelled.
     */
    private val exitDialog by lazy {
        DispatchingDialog().apply {
            setCancelCallback {
                cancelOrder(true)
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_order_operation
    }

    /**
     * Loops run on the main thread and suspend only in delay, so they can touch views and markers
     * directly; onDestroy cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var nearCarJob: Job? = null
    private var driverJob: Job? = null
    private var reminderJob: Job? = null
    /**
     * Markers kept by string key; refreshOrderPanels removes each one from the map and from this
     * map.
     */
    private val markerMap = mutableMapOf<String, Marker>()
    /**
     * Serves as both the polling gap and the marker animation length, so each car move lasts about
     * as long as the wait until the next position.
     */
    private val queryInterval = 3000L

    /** 路线偏移阈值（米） */
    private val routeThreshold = 30f
    /** 上一条路线 */
    private var route: DrivingResultObject.Route? = null

    /**
     * The map controller is created before the panel branch, because showOperationPanel adds a
     * marker and moves the camera through it.
     */
    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(findViewById<LinearLayout>(R.id.loc_layout))
            .init()
        // An empty value selects the new car-call flow; otherwise this screen shows an existing
        // order.
        orderNo = getStringExtraOrDefault(this, "key_order_no")
        mapFragment = supportFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment
        tencentMap = mapFragment?.map
        tencentMap?.let {
            mapHelper = MapController(this, it)
        }
        mapHelper?.initMap()
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            onBackClick(it)
        }

        if (orderNoEmpty) {
            showOperationPanel()
        } else {
            initOrderView()
        }
        findViewById<ImageView>(R.id.loc_img).setOnClickListener {
            onLocClick(it)
        }
        if (AccountManager.instance.getFontScaleEnabled()) {
            updateAllTextViewFontSize(this)
        }
    }

    /**
     * Applies the same orderNoEmpty test as initView, so the request made here matches the panel
     * chosen there.
     */
    override fun initData() {
        super.initData()
        if (orderNoEmpty) {
            callCar()
        } else {
            refreshOrder()
        }
    }

    private fun initOrderView() {
    }

    /**
     * Marks the start point, centres the camera and shows the price summary; the cancel button
     * acts only while isCalling is true.
     */
    private fun showOperationPanel() {
        val view = findViewById<OperationOrderView>(R.id.operation_view)
        view.visibility = View.VISIBLE
        estimateReq?.let { req ->
            mapHelper?.addMarker(LatLng(req.startLat, req.startLon), R.drawable.ic_poi_start)
        }

        moveCameraToStart()
        estimatePriceRes?.let { res ->
            view.showSummonPrice(
                res.selectCarTypeCount,
                res.computeEstimatePrice()
            )
        }
        findViewById<TextView>(R.id.cancel_order_tv).setOnClickListener {
            onCancelOrderClick(it)
        }
    }

    /**
     * Returns without moving the camera when there is no cached estimate request; the location
     * button passes false so re-centring does not replay the start animation.
     */
    private fun moveCameraToStart(needAnimator: Boolean = true) {
        val req = estimateReq ?: return
        mapHelper?.moveCamera(
            LatLng(req.startLat, req.startLon),
            zoom = 17.0f,
            cb = object : TencentMap.CancelableCallback {
                override fun onFinish() {
                    if (needAnimator) {
                        showStartAnimation()
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * The order line and markers are drawn first, then the pay info view is bound to the current
     * order; the pay button opens payDialog.
     */
    private fun showPayInfo() {
        drawPolygon()
        val view = findViewById<OrderPayInfoView>(R.id.order_pay_info_view)
        view.visibility = View.VISIBLE
        orderViewModel.getCurrentOrder()?.let {
            view.showPayInfo(it)
        }
        findViewById<TextView>(R.id.pay_btn).setOnClickListener {
            onPayClick(it)
        }

        view.setClickBillListener {
            billDialog.showDialog(supportFragmentManager)
        }
    }

    /**
     * Clearing first keeps repeated refreshes from stacking duplicate start and end markers.
     */
    private fun showStartEndMarkers(showStart: Boolean = true, showEnd: Boolean = true) {
        mapHelper?.clearMarkers()
        orderViewModel.getCurrentOrder()?.orderInfo?.let { order ->
            if (showStart) {
                mapHelper?.addMarker(order.getStartLatLng(), R.drawable.ic_poi_start)
            }
            if (showEnd) {
                mapHelper?.addMarker(order.getEndLatLng(), R.drawable.ic_poi_end)
            }
        }
    }

    /**
     * Hides the pay info view and shows the paid summary instead, with the same bill dialog on
     * click.
     */
    private fun showPayOver() {
        drawPolygon()
        findViewById<OrderPayInfoView>(R.id.order_pay_info_view).visibility = View.GONE
        val view = findViewById<OrderPayOverView>(R.id.order_pay_over_view)
        view.visibility = View.VISIBLE
        orderViewModel.getCurrentOrder()?.let {
            view.bindOrder(it)
            // Posted so that action_layout has been measured; before layout its height reads 0 and
            // the margin would ignore the panel.
            findViewById<LinearLayout>(R.id.action_layout).post {
                adjustMapMargin()
            }
            view.clickBillListener = {
                billDialog.showDialog(supportFragmentManager)
            }
        }
    }

    /** 调整地图容器的下边距，使之完整显示 */
    private fun adjustMapMargin() {
        // A negative bottom margin stretches the map under the bottom panel; for example, a 300 px
        // action layout plus a 60 px dpToPx result gives a bottom margin of -360.
        val mapContainer = findViewById<FrameLayout>(R.id.map_layout)
        val layoutParams = mapContainer.layoutParams as ConstraintLayout.LayoutParams
        val actionLayout = findViewById<LinearLayout>(R.id.action_layout)
        val h = actionLayout.height + 20f.dpToPx()
        layoutParams.bottomMargin = -h
        mapContainer.layoutParams = layoutParams
    }

    /**
     * Swaps the operation panel for the cancel view and uses a fixed -150 dp map margin, rather
     * than a measured one, while an order is loaded.
     */
    private fun showCancelView() {
        drawPolygon()
        val view = findViewById<OperationOrderView>(R.id.operation_view)
        view.visibility = View.GONE
        val cancelView = findViewById<OrderCancelView>(R.id.order_cancel_view)
        cancelView.visibility = View.VISIBLE
        orderViewModel.getCurrentOrder()?.let {
            cancelView.showCancelOrder(it)
            val mapContainer = findViewById<FrameLayout>(R.id.map_layout)
            val lp = mapContainer.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = -150f.dpToPx()
            mapContainer.layoutParams = lp
        }
    }

    /**
     * The dialog is built in non-dispatching mode; after the view model cancels the order,
     * refreshOrder reloads it and shows whatever panel the new status selects.
     */
    private fun showCancelConfirmDialog() {
        val dialog = DispatchingDialog()
        dialog.setDispatching(false)
        dialog.setCancelCallback {
            orderViewModel.cancelOrder(orderNo) {
                refreshOrder()
            }
        }
        dialog.showDialog(supportFragmentManager)
    }

    /**
     * Returns without a request when no estimate response is cached; the request lists the car
     * types picked in that response.
     */
    private fun callCar() {
        val req = estimatePriceRes ?: return
        val callCarReq = CallCarReq(requestCarInfos = req.getSelectCars())
        orderViewModel.callCar2(callCarReq) {
            AccountManager.instance.setEstimatePriceReq(estimateReq)
            AccountManager.instance.setEstimatePriceRes(estimatePriceRes)

            // From here on, back and cancel go through exitDialog, and gestures stay off so the
            // camera remains on the start point.
            isCalling = true
            mapHelper?.setGesturesEnabled(false)
            moveCameraToStart()
            queryNearCarPeriodically()
            // The low-car reminder runs only when the estimate request's `from` equals "1".
            if (estimateReq?.from == "1") {
                startCallCarReminder()
            }
        }
    }

    /** 叫车中每 60 秒检查一次，提示框未显示时弹出车辆较少提示 */
    private fun startCallCarReminder() {
        cancelJobsAndDialog()
        reminderJob = scope.launch {
            while (isActive) {
                delay(60_000L)
                // Shows the dialog only while still calling and when no earlier reminder is on
                // screen, so dialogs never stack. In the background (state saved) a dialog can't
                // be added, so the reminder waits for a later check.
                if (isCalling && isActive && lowCarDialog?.dialog?.isShowing != true && !supportFragmentManager.isStateSaved) {
                    showLowCarDialog()
                }
            }
        }
    }

    /**
     * Dismissing with state loss allowed still works after onSaveInstanceState, and clearing the
     * reference lets the next check show a new dialog.
     */
    private fun cancelJobsAndDialog() {
        reminderJob?.cancel()
        reminderJob = null
        if (lowCarDialog?.dialog?.isShowing == true) {
            lowCarDialog?.dismissAllowingStateLoss()
        }
        lowCarDialog = null
    }

    /**
     * The reminder dialog currently on screen, if any; the reminder loop reads it to avoid showing
     * a second one.
     */
    private var lowCarDialog: ConfirmDialog? = null

    /** 周边车辆较少时弹出提示，可拨打客服电话 */
    private fun showLowCarDialog() {
        val dialog = ConfirmDialog().setTitle("当前周边车辆较少")
            .setMessage(
                "您可以通过拨打客服电话(${AccountManager.instance.servicePhone})进行预约。"
            )
            .setNegativeText("继续等待")
            .setPositiveText("联系客服")
            .setListener(object : ConfirmDialog.ConfirmListener {
                override fun onPositiveClick(dialog: ConfirmDialog) {
                    dialog.dismissAllowingStateLoss()
                    // ACTION_DIAL opens the dialer with the service number filled in and does not
                    // place the call itself.
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${AccountManager.instance.servicePhone}")
                    )
                    startActivity(intent)
                }

                override fun onNegativeClick(dialog: ConfirmDialog) {
                    dialog.dismissAllowingStateLoss()
                }
            })
        this.lowCarDialog = dialog
        dialog.show(supportFragmentManager, "LowCarReminderDialog")
    }

    /**
     * With no order number, it asks for the current unfinished order and keeps that order's number
     * only if none has been set in the meantime, for example by a status event, then calls itself
     * again to load it.
     */
    private fun refreshOrder() {
        if (orderNo.isNullOrEmpty()) {
            logMessage("订单编号空了，查询当前未完成的订单：$orderNo")
            orderViewModel.queryCurrentOrder {
                if (orderNo.isNullOrEmpty()) {
                    logMessage("订单编号空了，查询到的订单：${it.passengerOrderNo}")
                    orderNo = it.passengerOrderNo
                }
                refreshOrder()
            }
            return
        }
        logMessage("请求订单编号：$orderNo")
        // The force unwrap holds because the empty case returned above.
        orderViewModel.loadOrderInfo(orderNo!!) { orderEntity ->
            logMessage("请求结果：${gson.toJson(orderEntity)}")
            orderEntity.orderInfo?.let { order ->
                hideAllPanels()
                // Stops any earlier driver poll before a branch may start a new one, so two polls
                // never run together.
                cancelDriverQuery()
                // Statuses 0 to 4 show the driver panel, 5 pay info, 6 the paid summary and 9 the
                // cancel view; any other value leaves all panels hidden.
                when (order.orderStatus) {
                    0, 1, 2, 3, 4 -> {
                        refreshOrderPanels()
                    }

                    5 -> {
                        showPayInfo()
                    }

                    6 -> {
                        showPayOver()
                    }

                    9 -> {
                        showCancelView()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * While calling with no order number, back opens the cancel dialog and consumes the key
     * instead of leaving.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return if (isCalling && orderNoEmpty) {
                exitDialog.showDialog(supportFragmentManager)
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // the order and driver polls end with the screen
        scope.cancel()
    }

    /**
     * Also reached from the back image, so both routes apply the same calling check.
     */
    override fun onBackPressed() {
        if (isCalling && orderNoEmpty) {
            exitDialog.showDialog(supportFragmentManager)
        } else {
            finish()
        }
    }

    private fun onPayClick(view: View) {
        payDialog.showDialog(supportFragmentManager)
    }

    /** 定位 */
    private fun onLocClick(view: View) {
        when {
            orderNoEmpty -> {
                moveCameraToStart(false)
            }

            else -> {
                // 定位订单运营路线
                orderViewModel.getCurrentOrder()?.orderInfo?.let { order ->
                    mapHelper?.zoomToPoints(order.getActualList())
                }
            }
        }
    }

    /** 展示开始动画 */
    private fun showStartAnimation() {
        // Starting playback only when not already animating keeps repeated camera finishes from
        // restarting the animation.
        findViewById<LottieAnimationView>(R.id.lottieView).apply {
            visibility = View.VISIBLE
            if (!isAnimating) playAnimation()
        }

        findViewById<ImageView>(R.id.start_img).visibility = View.VISIBLE
    }

    /** 隐藏开始动画 */
    private fun hideStartAnimation() {
        findViewById<LottieAnimationView>(R.id.lottieView).apply {
            visibility = View.GONE
            if (isAnimating) pauseAnimation()
        }
        findViewById<ImageView>(R.id.start_img).visibility = View.GONE
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /** 叫车中点击取消订单 */
    private fun onCancelOrderClick(view: View) {
        if (isCalling) {
            exitDialog.showDialog(supportFragmentManager)
        }
    }

    /** 1 秒后隐藏开始动画 */
    private fun delayHideStartAnimation() {
        // Posted on start_img, the hide runs 1000 ms later on the main thread.
        findViewById<ImageView>(R.id.start_img).postDelayed({
            hideStartAnimation()
        }, 1000L)
    }

    /**
     * Callers hide every panel and then show exactly one, so panels from earlier statuses never
     * overlap.
     */
    private fun hideAllPanels() {
        findViewById<OperationOrderView>(R.id.operation_view).visibility = View.GONE
        findViewById<OrderPayInfoView>(R.id.order_pay_info_view).visibility = View.GONE
        findViewById<OrderPayOverView>(R.id.order_pay_over_view).visibility = View.GONE
        findViewById<OrderCancelView>(R.id.order_cancel_view).visibility = View.GONE
    }

    /**
     * A driver-side order no longer needs the near-car loop, so it is stopped before the driver
     * panel is shown.
     */
    private fun refreshOrderPanels() {
        cancelNearCarJob()
        // 清理地图上的标记
        markerMap.keys.forEach { key ->
            markerMap[key]?.remove()
            markerMap.remove(key)
        }
        val operationView = findViewById<OperationOrderView>(R.id.operation_view)
        operationView.visibility = View.VISIBLE
        orderViewModel.getCurrentOrder()?.let {
            operationView.showDriverOrder(it)
            // Posted so that the shortcut and status layouts have their measured heights.
            findViewById<ShortcutLayout>(R.id.shortcut_layout).post {
                adjustMapMarginForShortcut()
            }
            it.orderInfo?.run {
                // The end marker appears only for status above 2; for example, status 2 shows only
                // the start marker.
                showStartEndMarkers(showEnd = orderStatus > 2)
                // Statuses 0 to 4 from refreshOrder all land here, so the driver poll starts for
                // each of them.
                if (orderStatus <= 4) { // 轮询司机位置
                    queryDriverPeriodically()
                } else {
                    cancelDriverQuery()
                }
            }
        }
        findViewById<TextView>(R.id.order_cancel_tv).setOnClickListener {
            onCancelTvClick(it)
        }
    }

    /** 调整地图容器的下边距，使之完整显示 */
    private fun adjustMapMarginForShortcut() {
        // For example, a 200 px shortcut bar plus a 150 px status bar plus a 36 px dpToPx result
        // gives a bottom margin of -386.
        val mapContainer = findViewById<FrameLayout>(R.id.map_layout)
        val layoutParams = mapContainer.layoutParams as ConstraintLayout.LayoutParams
        val shortcutLayout = findViewById<ShortcutLayout>(R.id.shortcut_layout)
        val statusLayout = findViewById<ConstraintLayout>(R.id.status_layout)
        val h = shortcutLayout.height + statusLayout.height + 12f.dpToPx()
        layoutParams.bottomMargin = -h
        mapContainer.layoutParams = layoutParams
    }

    private fun onCancelTvClick(view: View) {
        cancelOrder()
    }

    private fun cancelOrder(exit: Boolean = false) {
        // Without an order number it cancels the pending call; exit = true then finishes the
        // screen, otherwise the map, animation and estimating flag return to their idle state.
        if (orderNo.isNullOrEmpty()) { // 订单编号为空，取消叫车
            orderViewModel.cancelOrder(orderNo) {
                AccountManager.instance.clearEstimatePriceReq()
                AccountManager.instance.clearEstimatePriceRes()
                cancelJobsAndDialog()
                if (exit) {
                    finish()
                } else {
                    isCalling = false
                    mapHelper?.setGesturesEnabled(true)
                    delayHideStartAnimation()
                    AccountManager.instance.setEstimating(false)
                }
            }
            return
        }
        // With an order it either opens the confirm dialog or toasts the text the order gives for
        // why it cannot be cancelled.
        orderViewModel.getCurrentOrder()?.orderInfo?.let { orderInfo ->
            if (orderInfo.cancelFlag()) {
                showCancelConfirmDialog()
            } else {
                orderInfo.getCancelText().toast()
            }
        }
    }

    // 启动附近车辆轮询任务，目前仅按间隔等待
    private fun queryNearCarPeriodically() {
        // Returns when there is no cached estimate request and cancels any earlier job, so at most
        // one such loop runs.
        val req = estimateReq ?: return
        val center = LatLng(req.startLat, req.startLon)

        cancelNearCarJob()
        nearCarJob = scope.launch {
            while (isActive) {
                delay(queryInterval)
            }
        }
    }

    // 定时查询司机运营位置并刷新地图标记及动画
    private fun queryDriverPeriodically() {
        // Returns when no order number is set; fetchDriverPosition relies on this check, and
        // nothing in this class sets orderNo back to null.
        if (orderNo == null)
            return
        cancelDriverQuery()
        driverJob = scope.launch {
            while (isActive) {
                // Errors are caught per round, so one failed fetch is logged and polling goes on;
                // a cancellation caught here still ends the loop at the next delay or isActive
                // check.
                try {
                    val position = fetchDriverPosition()
                    updateDriverMarker(position)
                } catch (e: Exception) {
                    Log.e("OrderOperationActivity", "queryDriverPosition#${e.message}")
                }
                // The delay comes after the request, so rounds start about the request time plus 3
                // s apart.
                delay(queryInterval)
            }
        }
    }

    /** 获取司机运营位置 */
    private suspend fun fetchDriverPosition() =
        orderViewModel.fetchDriverPosition(orderNo!!)

    // 更新或创建司机标记，并执行动画
    private fun updateDriverMarker(res: DriverPositionRes) {
        // The marker is created once from the first position, with the rotation from that
        // response; later positions only move it.
        val newPos = LatLng(res.lat, res.lng)
        if (carMarker == null) {
            carMarker = tencentMap?.addMarker(
                MarkerOptions(newPos)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_icon))
                    .rotation(res.direction.toFloat())
            )
        }
        // The force unwrap relies on the creation above; the route check follows each move.
        animateMarker(carMarker!!, newPos)
        planRoute(newPos)
    }

    private var carMarker: Marker? = null

    /**
     * An invoice event reloads the order so the panels show the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveInvoiceEvent(event: InvoiceEvent) {
        refreshOrder()
    }

    /**
     * A status change ends the call flow: estimates are cleared, the event's order number is used
     * if none is set, the reminder stops, the animation hides after 1 s, and the order reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveOrderStatusChange(event: OrderStatusChangeEvent) {
        logMessage("收到的IM消息：${gson.toJson(event)}")
        AccountManager.instance.apply {
            clearEstimatePriceReq()
            clearEstimatePriceRes()
        }
        if (orderNo.isNullOrEmpty()) {
            orderNo = event.passengerOrderNo
        }
        mapHelper?.setGesturesEnabled(true)
        isCalling = false
        cancelJobsAndDialog()
        delayHideStartAnimation()
        refreshOrder()
    }

    private fun cancelNearCarJob() {
        nearCarJob?.cancel()
        nearCarJob = null
    }

    private fun cancelDriverQuery() {
        driverJob?.cancel()
        driverJob = null
    }

    /** 平滑移动车辆标记 */
    private fun animateMarker(marker: Marker, newPos: LatLng) {
        // Slides the marker from its current position to the new one over queryInterval
        // milliseconds.
        val start = MarkerTranslateAnimator(marker, queryInterval, arrayOf(marker.position, newPos), true)
        start.startAnimation()
    }

    /** 根据司机位置规划驾驶路线，偏离当前路线时重新绘制 */
    private fun planRoute(lat: LatLng) {
        // Returns when there is no order, and skips the request while the driver is within
        // routeThreshold of any segment of the current route.
        val order = orderViewModel.getCurrentOrder()?.orderInfo ?: return
        route?.let {
            val isNear = isNearRoute(lat, it.polyline)
            if (isNear) return
        }

        // The destination and route policy both come from the order's status.
        val to = order.getEndLatLngByStatus()
        GeoSearcher.getInstance(this).planDrivingRoute(
            fromPoint = lat,
            toPoint = to,
            policy = order.getPolicyByStatus(),
            carNumber = orderViewModel.getCurrentOrder()?.driverInfo?.carNo,
            listener = object : HttpResponseListener<DrivingResultObject> {
                override fun onSuccess(i: Int, response: DrivingResultObject?) {
                    // The shortest of the returned routes is kept; null or empty results show the
                    // error toast.
                    val targetRoute = response?.result?.routes?.minByOrNull { it.distance }
                    if (targetRoute == null) {
                        "线路规划失败，请稍后再试".toastWithType(ToastUtil.TYPE_ERROR)
                        return
                    }
                    val oldRoute = this@OrderOperationActivity.route
                    // The route is replaced when none exists, when the old one is over 30 m longer
                    // (for example 1200 against 1150), or when the driver is off the old line.
                    val isDiff = oldRoute == null ||
                            (oldRoute.distance - targetRoute.distance) > routeThreshold ||
                            !isNearRoute(lat, oldRoute.polyline)

                    if (isDiff) {
                        this@OrderOperationActivity.route = targetRoute
                        this@OrderOperationActivity.mapHelper?.let {
                            it.clearPolylines() // 先移除旧路线
                            // The pair holds colours first and segment indexes second, which is
                            // how they are passed to drawPolyline.
                            val trafficSegments = it.buildTrafficSegments(
                                route = targetRoute,
                                context = this@OrderOperationActivity
                            )
                            it.drawPolyline(
                                polylineList = targetRoute.polyline,
                                indexes = trafficSegments.second,
                                colors = trafficSegments.first
                            )
                        }
                    }
                }

                override fun onFailure(i: Int, s: String?, throwable: Throwable?) {
                    "线路规划失败，请稍后再试".toastWithType(ToastUtil.TYPE_ERROR)
                }
            })
    }

    /** 判断是否在路线阈值内 */
    private fun isNearRoute(new: LatLng, list: List<LatLng>, threshold: Float = routeThreshold): Boolean =
        list.indices.any { i ->
            if (i < list.size - 1) {
                // Each pair of neighbouring points forms a segment; a list with fewer than two
                // points has none, so it never counts as near.
                val distance = distanceToSegment(new, list[i], list[i + 1])
                distance <= threshold
            } else false
        }

    /** 计算点到线段的最短距离 */
    private fun distanceToSegment(new: LatLng, start: LatLng, end: LatLng): Float {
        // The projection uses raw degrees as a flat plane, and only the final distance is in
        // metres; for example, start (0,0), end (0,2) and point (1,1) give l2 = 4, t = 0.5 and
        // projection (0,1).
        val l2 = (start.latitude - end.latitude).pow(2) + (start.longitude - end.longitude).pow(2)
        // A zero-length segment would divide by zero, so its single point is measured directly.
        if (l2 == 0.0) return calcDistance(new, start)
        val t = ((new.latitude - start.latitude) * (end.latitude - start.latitude) + (new.longitude - start.longitude) * (end.longitude - start.longitude)) / l2
        return when {
            // Values of t outside 0..1 mean the nearest point of the segment is one of its ends.
            t < 0.0 -> calcDistance(new, start)
            t > 1.0 -> calcDistance(new, end)
            else -> {
                val projection = LatLng(
                    start.latitude + t * (end.latitude - start.latitude),
                    start.longitude + t * (end.longitude - start.longitude)
                )
                calcDistance(new, projection)
            }
        }
    }

    /** 两点距离计算 */
    private fun calcDistance(a: LatLng, b: LatLng): Float {
        // Location.distanceBetween writes the distance in metres into results[0].
        val results = FloatArray(1)
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, results)
        return results[0]
    }

    /**
     * Clears every polyline, including a driver route drawn earlier, then redraws the markers and
     * the order's polygon in the end colour.
     */
    private fun drawPolygon() {
        mapHelper?.clearPolylines()
        orderViewModel.getCurrentOrder()?.orderInfo?.let { order ->
            showStartEndMarkers()
            mapHelper?.drawPolyline(
                polylineList = order.getPolygonList(),
                color = ContextCompat.getColor(this, R.color.color_map_end)
            )
        }
    }
    /**
     * Uploads only when fromExtra is empty.
     */
    fun logMessage(log: String) {
        if (fromExtra.isNullOrEmpty()) {
            LogUploader.upload(UserContextLog(logTag, log))
        }
    }
}
