/*
 * Checks the home tab of MainActivity against the stub backend and a fixed device location, then
 * the message, trips and mine tabs and a recreated screen. loggedInWithLocation seeds a known
 * token, a saved account, a location, one boarding point, one banner and one order before every
 * test, and clearBackend empties those lists afterwards. Each test builds MainActivity and calls
 * settle before reading views, so the screen's first requests have been answered.
 */
package com.talrivan.passenger

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralevex.library.AccountManager
import com.talrivan.stubs.backend.Advertisement
import com.talrivan.stubs.backend.BoardingPoint
import com.talrivan.stubs.backend.Order
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.activity.SelectAddressAct
import com.torsavio.module.business.ui.fragments.HomeFrag
import com.torsavio.module.business.ui.fragments.MineFrag
import com.torsavio.module.business.ui.fragments.TaxiFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HomeTabTest : AppTest() {

    @Before
    fun loggedInWithLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Registers t1 in the backend under a phone number, so the token saved in the account on
        // the next line is one the backend knows.
        backend.tokens["t1"] = "13800000001"
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "P1", token = "t1"))
        TencentLocationManager.setLocation(TencentLocation(30.5400, 114.3600, 10f, "武汉市", "420100"))
        // This boarding point lies a few metres from the location set above; the first test
        // expects the map camera to end on its coordinates and start_tv to show its title.
        backend.boardingPoints.add(BoardingPoint().apply { title = "东门上车点"; location.lat = 30.5405; location.lng = 114.3602 })
        backend.banners.add(Advertisement().apply { placementIndex = "1"; title = "新人礼包"; bannerUrl = "http://127.0.0.1/banner.png" })
        // This order makes order_layout visible on the home tab and gives the trips list in
        // otherTabsShowTheirFirstState its row.
        backend.orders.add(Order().apply { passengerOrderNo = "O1"; orderStatus = 4; callTime = 1_700_000_000_000; startAddress = "东门"; endAddress = "火车站" })
    }

    @After
    fun clearBackend() {
        backend.boardingPoints.clear()
        backend.banners.clear()
        backend.orders.clear()
        // t1 stays known, as in CallCarTest: a late request of a closed screen must not log the next test out
    }

    private fun start(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only the first test uses start; the second builds its own controller because it needs it
        // later for recreate.
        settle(20)
        return main
    }

    @Test
    fun homeShowsLocationPickUpBannerAndCurrentOrder() {
        val main = start()
        // single fails the test if the activity holds no HomeFrag or more than one.
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFrag>().single()
        val map = (home.childFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment).map
        // the map moved to the user's location, then snapped to the nearest boarding point
        assertEquals(30.5405, map.cameraPosition.target.latitude, 1e-4)
        assertEquals(114.3602, map.cameraPosition.target.longitude, 1e-4)
        assertEquals("东门上车点", home.requireView().findViewById<TextView>(R.id.start_tv).text.toString())
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.bannerView).visibility)
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.order_layout).visibility)

        home.requireView().findViewById<View>(R.id.order_layout).performClick()
        // nextStartedActivity hands out each started intent once, so the later call after the
        // end-field tap sees only the intent started after this one.
        val next = shadowOf(main).nextStartedActivity
        assertEquals("O1", next.getStringExtra("key_order_no"))

        // the end field leads into the call-a-car flow
        backend.orders.clear()
        // With the orders cleared, calling onHiddenChanged(false) directly makes the home fragment
        // react as if shown again, so the end field is tapped on a home tab without a current
        // order.
        home.onHiddenChanged(false)
        settle()
        home.requireView().findViewById<View>(R.id.end_tv).performClick()
        assertEquals(SelectAddressAct::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun otherTabsShowTheirFirstState() {
        // Keeps the ActivityController rather than the activity, because recreate at the end of
        // the test needs it.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(20)
        val main = screen.get()
        main.findViewById<View>(R.id.msg_tab).performClick()
        // Idling the main looper runs the posted tab switch.
        shadowOf(Looper.getMainLooper()).idle()
        val messages = main.findViewById<View>(R.id.empty_view)
        assertTrue(messages.isShown)

        main.findViewById<View>(R.id.itinerary_tab).performClick()
        settle()
        // TaxiFrag sits in a child fragment manager of a top-level fragment, so the children of
        // every top-level fragment are searched; single needs exactly one match.
        val trips = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<TaxiFrag>().single()
        val list = trips.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The order added in loggedInWithLocation is the row expected here.
        assertTrue("the unfinished order is listed", list.adapter!!.itemCount >= 1)

        main.findViewById<View>(R.id.mine_tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // set_tv is shown because the account saved before the test is logged in.
        assertTrue(main.findViewById<View>(R.id.set_tv).isShown)

        // turned sideways, the screen is made again with one page of each tab
        val turned = screen.recreate().get()
        settle()
        // Exactly one of each after recreate: restored fragments must not sit beside newly added
        // copies.
        assertEquals(1, turned.supportFragmentManager.fragments.filterIsInstance<MineFrag>().size)
        assertEquals(1, turned.supportFragmentManager.fragments.filterIsInstance<HomeFrag>().size)
    }
}
