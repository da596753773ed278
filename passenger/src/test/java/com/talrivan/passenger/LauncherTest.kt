/*
 * Follows the launcher path: the package's launch intent must name SplashActivity, the splash must
 * start MainActivity, and MainActivity, built from the intent the splash started, must hold all
 * four tab views.
 */
package com.talrivan.passenger

import android.content.Intent
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LauncherTest : AppTest() {

    @Test
    fun splashForwardsToTheMainRoute() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The count is 4 only when every one of the four tab ids is found.
        assertEquals(4, listOf(R.id.home_tab, R.id.msg_tab, R.id.itinerary_tab, R.id.mine_tab).count { main.findViewById<android.view.View>(it) != null })
    }
}
