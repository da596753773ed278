/*
 * Checks the main screen's own behaviour: which tab fragment is visible after taps and after an
 * IndexHolder event on EventBus, the two-press back exit, and the update dialog shown when the
 * backend reports a newer version, whose download goes to the system DownloadManager. The shown
 * and pressBack helpers are how the tests read and act on the screen.
 */
package com.talrivan.passenger

import android.app.DownloadManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.bralevex.library.AccountManager
import com.torsavio.module.basecommon.event.IndexHolder
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.dialog.UpdateDialog
import com.torsavio.module.business.ui.fragments.HomeFrag
import com.torsavio.module.business.ui.fragments.ItineraryFragment
import com.torsavio.module.business.ui.fragments.MessageFragment
import com.torsavio.module.business.ui.fragments.MineFrag
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainScreenTest : AppTest() {

    private fun start(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return main
    }

    /**
     * The four tab fragment classes in index order; IndexHolder(2) below selects
     * ItineraryFragment, the class at position 2 here.
     */
    private val tabFragments: List<Class<out Fragment>> = listOf(HomeFrag::class.java, MessageFragment::class.java, ItineraryFragment::class.java, MineFrag::class.java)

    /**
     * single fails unless exactly one tab fragment is not hidden, so two tabs shown at once also
     * fail the check.
     */
    private fun MainActivity.shown(): Class<out Fragment> =
        supportFragmentManager.fragments.single { !it.isHidden && it.javaClass in tabFragments }.javaClass

    private fun MainActivity.pressBack() {
        // Sends a full key press, down then up, through the activity's normal key dispatch.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun tabsSwitchByTapAndByEvent() {
        // Only this test logs in; the back and update tests run with no saved account.
        backend.tokens["t1"] = "13800000001"
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "P1", token = "t1"))
        val main = start()
        assertEquals(HomeFrag::class.java, main.shown())
        val tabs = listOf(R.id.msg_tab to MessageFragment::class.java, R.id.itinerary_tab to ItineraryFragment::class.java,
            R.id.mine_tab to MineFrag::class.java, R.id.home_tab to HomeFrag::class.java)
        // The loop ends on home_tab, so each tab is entered from a different one and the last step
        // returns to the starting tab.
        for ((tab, fragment) in tabs) {
            main.findViewById<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(fragment, main.shown())
            assertTrue(main.findViewById<View>(tab).isSelected)
        }
        // Switches tabs without a tap, by posting to the default EventBus.
        EventBus.getDefault().post(IndexHolder(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ItineraryFragment::class.java, main.shown())
    }

    @Test
    fun backTwiceExits() {
        val main = start()
        main.pressBack()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        // After the first press only the toast appears; the activity must still be running.
        assertFalse(main.isFinishing)
        main.pressBack()
        assertTrue(main.isFinishing)
    }

    @Test
    fun newerVersionOnTheBackendShowsTheUpdateDialog() {
        backend.latestVersion = "9.9.9"
        // baseUrl comes from the stub backend, so the download URL points at it.
        backend.latestVersionUrl = backend.baseUrl() + "passenger-9.9.9.apk"
        try {
            val main = start()
            val dialog = main.supportFragmentManager.fragments.single { it is UpdateDialog } as UpdateDialog
            dialog.requireView().findViewById<View>(R.id.tv_update_now).performClick()
            // the new version is fetched by the system's DownloadManager
            val downloads = main.getSystemService(DownloadManager::class.java)
            assertEquals(1, shadowOf(downloads).requestCount)
            val request = shadowOf(shadowOf(downloads).getRequest(0))
            assertEquals(backend.latestVersionUrl, request.uri.toString())
        } finally {
            // Restored even when an assertion fails, so later tests that start MainActivity see no
            // newer version.
            backend.latestVersion = "1.0.0"
            backend.latestVersionUrl = ""
        }
    }
}
