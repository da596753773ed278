/*
 * Checks the app's behaviour around its screens rather than the call flow: a deep link passed
 * through the scheme filter, the first-run consent dialog, the weak-GPS tip overlay and the prompt
 * shown when GPS is off. Each test builds MainActivity or the scheme screen with Robolectric and
 * settles so the startup work has run before it asserts.
 */
package com.talrivan.passenger

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.torsavio.module.business.scheme.SchemeFilterActivity
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.dialog.protocol.ProtocolDialog
import com.torsavio.module.business.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class EntryAndOverlayTest : AppTest() {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Limited to dialogs owned by the given activity and still showing, so a dialog from an
     * earlier MainActivity in the same test doesn't count.
     */
    private fun consentDialog(on: Activity): ProtocolDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<ProtocolDialog>().lastOrNull { it.ownerActivity === on && it.isShowing }

    @Test
    fun deepLinkOpensTheRoutedScreen() {
        val page = backend.baseUrl() + "activity.html"
        // The target page goes, encoded, into the r_url query parameter; the package manager must
        // resolve the link to SchemeFilterActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://driver.app.example/app/webview?r_url=" + Uri.encode(page)))
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(SchemeFilterActivity::class.java.name, handler.name)

        // The link is made explicit for the resolved class so Robolectric can build it; the scheme
        // screen forwards the link and finishes.
        val scheme = Robolectric.buildActivity(SchemeFilterActivity::class.java, link.setClassName(app, handler.name)).setup().get()
        assertTrue(scheme.isFinishing)
        val opened = shadowOf(app).nextStartedActivity
        // Comparing pairs checks the forwarded class and URL in one assertion.
        assertEquals(WebViewActivity::class.java.name to page, opened.component!!.className to opened.getStringExtra("r_url"))
    }

    @Test
    fun firstRunConsentDisagreeClosesAndAgreeIsRemembered() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val dialog = consentDialog(first)!!
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains("《隐私政策》"))
        // Disagreeing finishes the screen, so the app isn't used without consent.
        dialog.findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(first.isFinishing)

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // Agreeing closes the dialog and keeps the screen open; the third start shows no dialog,
        // so the agreement is remembered across activity starts.
        consentDialog(second)!!.findViewById<View>(R.id.tv_agree).performClick()
        assertNull(consentDialog(second))
        assertFalse(second.isFinishing)

        val third = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertNull(consentDialog(third))
    }

    @Test
    fun weakGpsShowsATopTipThatStaysThroughVolumeChangesUntilTheSignalIsGood() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // Looked up in the decor view, so the tip is found even though it sits outside the
        // activity's content view.
        fun tip(): TextView? = main.window.decorView.findViewById(R.id.tv_message)

        // A gps value of 4 brings up the weak tip and a value of 3 removes it; the volume
        // broadcast in between leaves the tip in place.
        app.sendBroadcast(Intent("cn.skio.ldcx.driver.action.gps_signal_changed").putExtra("gps", 4))
        settle(2)
        assertEquals(app.getString(R.string.overlay_tip_weak_gps), tip()!!.text.toString())
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        settle(2)
        assertEquals(app.getString(R.string.overlay_tip_weak_gps), tip()!!.text.toString())
        app.sendBroadcast(Intent("cn.skio.ldcx.driver.action.gps_signal_changed").putExtra("gps", 3))
        settle(2)
        assertNull(tip())
    }

    @Test
    fun gpsOffPromptOpensTheLocationSettings() {
        // GPS is switched off before the main screen starts, so its startup check shows the
        // prompt.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val prompt = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        assertEquals("为了正常使用地图定位功能，需要您开启GPS开关。", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button starts the system location settings.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(1)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }
}
