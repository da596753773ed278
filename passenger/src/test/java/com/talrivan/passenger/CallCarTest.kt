/*
 * Drives the passenger's call-a-car flow through real screens: picking addresses, choosing a car
 * type, calling, following a pushed trip to payment, cancelling, and the finished-trip actions.
 * Each test starts logged in as P1, with a fixed location fix, two searchable places and two car
 * types on the backend; clear undoes these afterwards. Screens are built with Robolectric
 * controllers and tracked in opened, so finished ones are destroyed before the next opens and all
 * are torn down at the end. Orders are placed by the app's background calls, so checks poll with
 * waitFor or settle before reading the backend.
 */
package com.talrivan.passenger

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.bralevex.library.AccountManager
import com.bralevex.library.util.storage.SPUtil
import com.talrivan.stubs.backend.Order
import com.talrivan.stubs.backend.TripRoutes
import com.tencent.lbssearch.TencentSearch
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.torsavio.module.basecommon.request.EstimatePriceReq
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.activity.OrderOperationActivity
import com.torsavio.module.business.ui.activity.PrecisionCallAct
import com.torsavio.module.business.ui.activity.SelectAddressAct
import com.torsavio.module.business.ui.activity.SelectCarTypeAct
import com.torsavio.module.business.ui.fragments.HomeFrag
import com.torsavio.module.business.ui.popup.OptionPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class CallCarTest : AppTest() {

    private val trips get() = backend.trips
    /**
     * The route between here and station is a straight line of about 9.6 km: 0.067 degrees of
     * latitude is about 7.45 km and 0.064 degrees of longitude at this latitude is about 6.13 km.
     * carTypesShowTheRouteAndPricesAndCall checks that the shown distance lies between 9 and 10.
     */
    private val here = LatLng(30.5400, 114.3600)
    private val station = LatLng(30.6070, 114.4240)

    @Before
    fun loggedInWithPlacesAndCars() {
        // Location permissions are granted before any screen starts, so screens that ask for
        // location find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The backend maps token t1 to this phone and the phone to passenger P1; the saved account
        // carries the same three values, so the app's requests are made as P1.
        backend.tokens["t1"] = "13800000001"
        backend.passengers["13800000001"] = "P1"
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "P1", phone = "13800000001", token = "t1"))
        // The fix is placed at here, with city code 420100, the code that the places and estimate
        // requests below also use.
        TencentLocationManager.setLocation(TencentLocation(here.latitude, here.longitude, 10f, "武汉市", "420100"))
        // what the Home tab stores from the first location fix
        SPUtil.putString("city_code", "420100")
        SPUtil.putString("city_name", "武汉市")
        // The first place lies about 70 m from here, so it is the only nearby suggestion and
        // becomes the start address; the station, about 9.6 km away, is found only by search.
        TencentSearch.addPlace(TencentSearch.Place("街道口", "珞喻路1号", LatLng(30.5405, 114.3605), "武汉市", "420111", "420100"))
        TencentSearch.addPlace(TencentSearch.Place("武汉站", "白云路", station, "武汉市", "420111", "420100"))
        // The order matters: the tests treat position 0 as the economy type, whose start, per-km
        // and per-minute fees are all lower than those of the second type.
        trips.carTypes.add(TripRoutes.CarType().apply { name = "经济型"; startFee = 1000; perKm = 200; perMinute = 50 })
        trips.carTypes.add(TripRoutes.CarType().apply { name = "舒适型"; startFee = 1500; perKm = 300; perMinute = 60 })
    }

    @After
    fun clear() {
        // Every screen still open goes through pause, stop and destroy, so none stays alive into
        // the next test.
        opened.forEach { it.pause().stop().destroy() }
        TencentSearch.clearPlaces()
        trips.carTypes.clear()
        trips.drivers.clear()
        // Tests change driverStep to pace the trip; it is reset here so the next test starts at
        // 500.
        trips.driverStep = 500.0
        backend.orders.clear()
        // the login t1 stays known: a request that a closed screen sent may reach the backend after
        // the test, and an unknown token there would log the next test's passenger out
        backend.passengers.remove("13800000001")
        // Alipay answers unpaid again, undoing the tests that make it report success.
        PayTask.answer = java.util.function.Function { PayTask.unpaid(it) }
        // The estimate request and result that the car-type screen stores on the account are
        // dropped, so a later test doesn't read an earlier selection.
        AccountManager.instance.clearEstimatePriceReq()
        AccountManager.instance.clearEstimatePriceRes()
    }

    private fun home(): Pair<MainActivity, HomeFrag> {
        // setup runs the activity through create to resume; settle(20) waits twice the default so
        // the home screen's startup calls come back.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        opened.add(controller)
        settle(20)
        val main = controller.get()
        // single fails the test unless the main screen holds exactly one HomeFrag.
        return main to main.supportFragmentManager.fragments.filterIsInstance<HomeFrag>().single()
    }

    /**
     * Set once the push channel sees P1; later connect calls in the same test return early instead
     * of opening another main screen.
     */
    private var connected = false

    /** The main screen, which connects the app to the push channel. */
    private fun connect() {
        if (connected) return
        home()
        // Polls for up to 5 seconds; the assertTrue below fails the test if P1 never connects.
        connected = waitFor(5) { pushChannel.isConnected("P1") }
        assertTrue(connected)
    }

    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        // Checks that the intent targets cls, so a test opens only the screen the app itself asked
        // for.
        assertEquals(cls.name, intent.component!!.className)
        // Screens the app has finished are destroyed before the next one is built.
        destroyFinished()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        opened.add(controller)
        settle()
        return controller.get()
    }

    /** Finished screens go away, as they do on a device. */
    private fun destroyFinished() = opened.filter { it.get().isFinishing }.forEach {
        it.pause().stop().destroy()
        opened.remove(it)
    }

    /**
     * A RecyclerView creates no item views until it is measured and laid out; a 1080 by 1920 pass
     * binds holders for the items that fit, so findViewHolderForAdapterPosition returns them.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Every item must fit in the 1920-pixel layout, because an item off screen has no view holder
     * and the !! throws.
     */
    private fun RecyclerView.texts(id: Int): List<String> = laidOut().let {
        (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() }
    }

    /**
     * With an id, the click goes to that child of the row, such as a rule link, instead of the
     * row; idle then runs what the click posted to the main thread.
     */
    private fun RecyclerView.click(position: Int, id: Int? = null) {
        val item = laidOut().findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == null) item else item.findViewById(id)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sizes must match, and each point must agree to within 1e-6 degrees, so points that have
     * passed through the map or the route still match.
     */
    private fun assertNear(expected: List<LatLng>, actual: List<LatLng>) {
        assertEquals(expected.size, actual.size)
        expected.zip(actual).forEach { (e, a) ->
            assertEquals(e.latitude, a.latitude, 1e-6)
            assertEquals(e.longitude, a.longitude, 1e-6)
        }
    }

    /**
     * Both the car-type and order screens hold their map in the map_frag fragment.
     */
    private fun map(activity: FragmentActivity): TencentMap =
        (activity.supportFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment).map

    /**
     * Returns the newest dialog fragment whose dialog is showing, or null; fragments whose dialog
     * was dismissed but not yet removed are skipped.
     */
    private fun FragmentActivity.dialog(): DialogFragment? =
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }

    /** The car-type screen as the address picker opens it: from here to the station. */
    private fun carTypes(from: String? = null): SelectCarTypeAct = open(SelectCarTypeAct::class.java,
        Intent(RuntimeEnvironment.getApplication(), SelectCarTypeAct::class.java).putExtra("key_data",
            EstimatePriceReq(from, "街道口", here.longitude, here.latitude, "武汉站", station.longitude, station.latitude, "420100", "武汉市")))

    /** Picks the economy car and calls: the order screen, calling. */
    private fun call(from: String? = null): OrderOperationActivity {
        // Connecting first lets pushed order states reach the order screen that this call opens.
        connect()
        val carTypes = carTypes(from)
        // Selecting a row enables the call button; with nothing selected, count_tv starts no
        // screen.
        carTypes.findViewById<RecyclerView>(R.id.recyclerView).click(0)
        carTypes.findViewById<View>(R.id.count_tv).performClick()
        // The order screen is opened with the intent the car-type screen started, so it gets the
        // app's own extras.
        return open(OrderOperationActivity::class.java, shadowOf(carTypes).nextStartedActivity)
    }

    /** The [count]th order that the backend holds, once the app's background call has placed it. */
    private fun order(count: Int): Order {
        // The backend list is polled for up to 5 seconds; the failure message carries the latest
        // toast, which shows why the app didn't place the order.
        assertTrue("no order $count: " + ShadowToast.getTextOfLatestToast(), waitFor(5) { backend.orders.size >= count })
        // count is 1-based: order(2) is the second order placed in this test.
        return backend.orders[count - 1]
    }

    /**
     * The add is made while holding the backend's lock, so any code that locks backend sees the
     * list either before or after it.
     */
    private fun driverNear() = synchronized(backend) {
        trips.drivers.add(TripRoutes.Driver().apply {
            driverNo = "D1"; name = "王师傅"; phone = "13900000009"; carName = "经济型"; carNo = "鄂A12345"
            // The driver starts at latitude 30.55 on here's longitude, about 1.1 km north, which
            // is why his route to the pick-up starts north of here.
            lat = 30.5500; lng = 114.3600
        })
    }

    @Test
    fun pickAnEndPointFromTheHomeTab() {
        val (main, home) = home()
        // The start field shows the nearby place's name from the first fix.
        assertEquals("街道口", home.requireView().findViewById<TextView>(R.id.start_tv).text.toString())
        home.requireView().findViewById<View>(R.id.end_tv).performClick()
        val picker = open(SelectAddressAct::class.java, shadowOf(main).nextStartedActivity)
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // nearby places first (within 1 km), then suggestions as the passenger types
        assertEquals("热点推荐", picker.findViewById<TextView>(R.id.hint_tv).text.toString())
        assertEquals(listOf("街道口"), list.texts(R.id.name_tv))
        // Typing searches by keyword, and only the station's name contains the typed text.
        picker.findViewById<EditText>(R.id.address_et).setText("武汉")
        settle()
        assertEquals("搜索结果", picker.findViewById<TextView>(R.id.hint_tv).text.toString())
        assertEquals(listOf("武汉站"), list.texts(R.id.name_tv))

        picker.findViewById<View>(R.id.city_tv).performClick()
        // The city picker is a popup view added to the window's decor view, so it is found among
        // the decor's direct children rather than among the fragments.
        val popup = (picker.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }.filterIsInstance<OptionPopup>().single()
        assertEquals(5, popup.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        popup.dismiss()

        // Choosing an end point both starts the car-type screen with the route and finishes the
        // picker with RESULT_OK.
        list.click(0)
        val estimate = shadowOf(picker).nextStartedActivity
        assertEquals(SelectCarTypeAct::class.java.name, estimate.component!!.className)
        val req = estimate.getParcelableExtra<EstimatePriceReq>("key_data")!!
        assertEquals("街道口", req.startAddr)
        assertEquals("武汉站", req.endAddr)
        assertEquals(station.latitude, req.endLat, 1e-6)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun pickAStartPointAndAPreciseCallDestination() {
        val (main, home) = home()
        home.requireView().findViewById<View>(R.id.start_tv).performClick()
        // The intent is kept so that the picker's result can be handed back to the main screen
        // with receiveResult, because Robolectric doesn't deliver results by itself.
        val toPicker = shadowOf(main).nextStartedActivity
        val picker = open(SelectAddressAct::class.java, toPicker)
        // Only the station's name contains this character, so it is the single search result.
        picker.findViewById<EditText>(R.id.address_et).setText("站")
        settle()
        picker.findViewById<RecyclerView>(R.id.recyclerView).click(0)
        shadowOf(main).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        settle()
        assertEquals("武汉站", home.requireView().findViewById<TextView>(R.id.start_tv).text.toString())

        home.requireView().findViewById<View>(R.id.precision_tv).performClick()
        val precise = open(PrecisionCallAct::class.java, shadowOf(main).nextStartedActivity)
        assertTrue(precise.findViewById<TextView>(R.id.start_tv).text.contains("武汉站"))
        precise.findViewById<View>(R.id.end_tv).performClick()
        val toEnd = shadowOf(precise).nextStartedActivity
        // The precise-call screen tags its picker request with key_data "1", and the picker
        // carries it on in the estimate request's from field.
        assertEquals("1", toEnd.getStringExtra("key_data"))
        val endPicker = open(SelectAddressAct::class.java, toEnd)
        // Only the first place matches this text, and it becomes the precise call's end point.
        endPicker.findViewById<EditText>(R.id.address_et).setText("街道")
        settle()
        endPicker.findViewById<RecyclerView>(R.id.recyclerView).click(0)
        assertEquals("1", shadowOf(endPicker).nextStartedActivity.getParcelableExtra<EstimatePriceReq>("key_data")!!.from)
        shadowOf(precise).receiveResult(toEnd, shadowOf(endPicker).resultCode, shadowOf(endPicker).resultIntent)
        settle()
        assertEquals("街道口", precise.findViewById<TextView>(R.id.end_tv).text.toString())
    }

    @Test
    fun carTypesShowTheRouteAndPricesAndCall() {
        val carTypes = carTypes()
        val map = map(carTypes)
        // One marker for each end and one polyline from here to the station.
        assertEquals(2, map.markers.size)
        assertNear(listOf(here, station), map.polylines.single().points)
        val list = carTypes.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("经济型", "舒适型"), list.texts(R.id.car_name_tv))
        val km = carTypes.findViewById<TextView>(R.id.distance_tv).text.toString().removeSuffix("公里").toDouble()
        assertTrue(km in 9.0..10.0)
        // nothing selected: the cheapest price, and "call" does nothing
        val prices = list.texts(R.id.estimate_price_tv)
        // With nothing selected, the estimate shows the first row's price, the cheaper one,
        // without its unit suffix.
        assertEquals(prices[0].removeSuffix("元"), carTypes.findViewById<TextView>(R.id.estimate_tv).text.toString())
        assertEquals("选择车型", carTypes.findViewById<TextView>(R.id.count_tv).text.toString())
        carTypes.findViewById<View>(R.id.count_tv).performClick()
        assertNull(shadowOf(carTypes).nextStartedActivity)

        // Selecting the second row switches the estimate to its price and enables calling.
        list.click(1)
        assertEquals(prices[1].removeSuffix("元"), carTypes.findViewById<TextView>(R.id.estimate_tv).text.toString())
        assertEquals("确认呼叫", carTypes.findViewById<TextView>(R.id.count_tv).text.toString())
        // The rule link inside the row opens the web screen instead of selecting the row.
        list.click(1, R.id.rule_tv)
        assertTrue(shadowOf(carTypes).nextStartedActivity.component!!.className.endsWith("WebViewActivity"))

        carTypes.findViewById<View>(R.id.count_tv).performClick()
        assertEquals(OrderOperationActivity::class.java.name, shadowOf(carTypes).nextStartedActivity.component!!.className)
        // Calling stores the selection on the account, and only the second type is selected.
        assertEquals("舒适型", AccountManager.instance.estimatePriceRes!!.getSelectCars().single().carName)
    }

    @Test
    fun callAndFollowTheTripToPaying() {
        val operation = call()
        val order = order(1)
        // Status 0 while no driver has taken the call.
        assertEquals(0, order.orderStatus)
        assertTrue(operation.findViewById<View>(R.id.lottieView).isShown)
        assertEquals("正在为您呼叫1种车型", operation.findViewById<TextView>(R.id.summon_tv).text.toString())

        // a driver comes near: the backend gives him the call and pushes it; the app shows him
        // coming, his car and the route from him to the pick-up
        trips.driverStep = 10.0
        driverNear()
        val map = map(operation)
        // The route appears once the pushed acceptance reloads the order; by then the backend has
        // moved the order to status 1.
        assertTrue(waitFor(5) { map.polylines.isNotEmpty() })
        assertEquals(1, order.orderStatus)
        assertEquals("司机正在赶来，请耐心等待", operation.findViewById<TextView>(R.id.driver_status_tv).text.toString())
        assertEquals("鄂A12345", operation.findViewById<TextView>(R.id.car_no_tv).text.toString())
        val route = map.polylines.last().points
        // The route ends at the pick-up and starts at the driver, who is north of it.
        assertNear(listOf(here), listOf(route.last()))
        assertTrue(route.first().latitude > here.latitude)
        // locate fits the camera to the order's route, no longer to the pick-up
        operation.findViewById<View>(R.id.loc_img).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The midpoint of here and the station lies at latitude 30.5735, beyond 30.55, while a
        // camera fitted to the pick-up would stay near 30.54.
        assertTrue(map.cameraPosition.target.latitude > here.latitude + 0.01)

        // each state the backend pushes reloads the order: at the pick-up, on the way, arrived, billed
        trips.driverStep = 100_000.0
        assertTrue(waitFor(5) { operation.findViewById<View>(R.id.order_pay_info_view).isShown })
        assertEquals(5, order.orderStatus)
        // The fee in cents is shown with two decimals: for example, 2345 appears as 23.45.
        assertEquals("%.2f".format(order.orderFee / 100.0), operation.findViewById<TextView>(R.id.pay_price_tv).text.toString())
    }

    @Test
    fun cancelWhileCallingAndAfterTheDriverArrives() {
        // no car nearby: back asks wait-or-cancel; cancel ends the call and the screen
        val calling = call(from = "1")
        val first = order(1)
        assertEquals(0, first.orderStatus)
        // in the background the minute passes with no dialog; it comes back to the same wait
        val screen = opened.last()
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        screen.restart().resume()
        assertNull(calling.dialog())
        // a precise call still waiting after a minute: few cars nearby, the passenger may wait on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val fewCars = calling.dialog()!!.requireView()
        assertEquals("当前周边车辆较少", fewCars.findViewById<TextView>(R.id.tv_title).text.toString())
        // The negative button keeps waiting: the prompt closes and the call goes on.
        fewCars.findViewById<View>(R.id.tv_negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(calling.dialog())
        // Back opens a dialog whose cancel_tv confirms the cancellation.
        calling.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        calling.dialog()!!.requireView().findViewById<View>(R.id.cancel_tv).performClick()
        settle()
        // Status 9 is the cancelled state on the backend, and the calling screen finishes.
        assertEquals(9, first.orderStatus)
        assertTrue(calling.isFinishing)

        // a driver on the way: cancel asks, then the cancelled order shows
        driverNear()
        // With step 1, the driver accepts but stays on the way long enough for the cancel.
        trips.driverStep = 1.0
        // connect returns early here because the flag is already set from the first call.
        val operation = call()
        val order = order(2)
        assertTrue(waitFor(5) { operation.findViewById<View>(R.id.order_cancel_tv).isShown })
        operation.findViewById<View>(R.id.order_cancel_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        operation.dialog()!!.requireView().findViewById<View>(R.id.cancel_tv).performClick()
        settle()
        assertEquals(9, order.orderStatus)
        // The order screen stays open and switches to the cancelled panel.
        assertTrue(operation.findViewById<View>(R.id.order_cancel_view).isShown)

        // once the driver is at the pick-up, the order can't be cancelled: a driver waiting there
        // takes the call, and the pushed states carry the trip on to its start
        trips.drivers[0].apply { lat = here.latitude; lng = here.longitude }
        val third = call()
        val arrived = order(3)
        assertTrue(waitFor(5) { third.findViewById<TextView>(R.id.driver_status_tv).text.toString() == "正在前往目的地" })
        third.findViewById<View>(R.id.order_cancel_tv).performClick()
        settle()
        // The cancel is refused with a toast, and the backend keeps the order at status 3.
        assertEquals("行程进行中，不能取消订单", ShadowToast.getTextOfLatestToast())
        assertEquals(3, arrived.orderStatus)
    }

    /**
     * Runs a trip up to the pay state, then reopens the order by its number; the first screen is
     * finished here and destroyed when the next one opens.
     */
    private fun tripToPay(): Pair<OrderOperationActivity, Order> {
        driverNear()
        trips.driverStep = 100_000.0
        val calling = call()
        val order = order(1)
        assertTrue(waitFor(5) { calling.findViewById<View>(R.id.order_pay_info_view).isShown })
        calling.finish()
        // the Home tab's "go pay" opens the order by its number
        return open(OrderOperationActivity::class.java, Intent(calling, OrderOperationActivity::class.java)
            .putExtra("key_order_no", order.passengerOrderNo)) to order
    }

    @Test
    fun payingWithAlipayThatAnswersUnpaidLeavesTheOrderToPay() {
        val (operation, order) = tripToPay()
        assertEquals(5, order.orderStatus)
        // an unpaid trip is unfinished: no new call
        call()
        assertEquals("您有一笔未完成的订单", ShadowToast.getTextOfLatestToast())
        assertEquals(1, backend.orders.size)
        operation.findViewById<View>(R.id.pay_btn).performClick()
        settle()
        val pay = operation.dialog()!!
        assertEquals("¥" + "%.2f".format(order.orderFee / 100.0), pay.requireView().findViewById<TextView>(R.id.tv_money).text.toString())
        // With the default answer, Alipay reports unpaid, so the dialog stays up and the status
        // stays 5.
        pay.requireView().findViewById<View>(R.id.tv_pay).performClick()
        settle()
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertTrue(pay.dialog!!.isShowing)
        assertEquals(5, order.orderStatus)

        // paid (only a test can make Alipay say so): Alipay tells the server, the app shows the finished trip
        PayTask.answer = java.util.function.Function { orderStr ->
            trips.paid(orderStr)
            mapOf("resultStatus" to "9000", "result" to "")
        }
        pay.requireView().findViewById<View>(R.id.tv_pay).performClick()
        settle()
        // Payment moves the order to status 6; the pay dialog is removed and the finished panel
        // shows.
        assertEquals(6, order.orderStatus)
        assertFalse(pay.isAdded)
        assertTrue(operation.findViewById<View>(R.id.order_pay_over_view).isShown)
    }

    @Test
    fun billAndFinishedTrip() {
        val (operation, order) = tripToPay()
        PayTask.answer = java.util.function.Function { orderStr ->
            trips.paid(orderStr)
            mapOf("resultStatus" to "9000", "result" to "")
        }
        operation.findViewById<View>(R.id.pay_btn).performClick()
        settle()
        operation.dialog()!!.requireView().findViewById<View>(R.id.tv_pay).performClick()
        settle()

        // price_tv on the finished panel opens the bill dialog, with the same two-decimal total
        // and three item rows.
        operation.findViewById<View>(R.id.price_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bill = operation.dialog()!!.requireView()
        val total = "%.2f".format(order.orderFee / 100.0) + "元"
        assertEquals(total, bill.findViewById<TextView>(R.id.total_tv).text.toString())
        assertEquals(3, bill.findViewById<ViewGroup>(R.id.item_layout).childCount)

        // The first action dials the fixed number 110, and the fourth dials the driver phone set
        // in driverNear.
        operation.findViewById<View>(R.id.action_tv1).performClick()
        assertEquals("tel:110", shadowOf(operation).nextStartedActivity.data.toString())
        operation.findViewById<View>(R.id.action_tv4).performClick()
        assertEquals("tel:13900000009", shadowOf(operation).nextStartedActivity.data.toString())
        // again_tv starts a new estimate for the same trip, ending at the station.
        operation.findViewById<View>(R.id.again_tv).performClick()
        val again = shadowOf(operation).nextStartedActivity
        assertEquals(SelectCarTypeAct::class.java.name, again.component!!.className)
        assertEquals("武汉站", again.getParcelableExtra<EstimatePriceReq>("key_data")!!.endAddr)
    }
}
