/*
 * Runs the main screen under Robolectric against the backend's push channel and checks what the
 * app does with each kind of message. logInAndStart saves an account, gives the backend its token
 * and relaunches MainActivity. The tests then wait until the channel sees the passenger connected
 * before they push anything. Order-status pushes come out as OrderStatusChangeEvent on the default
 * EventBus and chat pushes come out as notifications. A -105 push that carries the current token
 * logs the passenger out. The controller kept in main is torn down on each relaunch and after
 * every test.
 */
package com.talrivan.passenger

import android.app.NotificationManager
import android.content.Context
import com.bralevex.library.AccountManager
import com.torsavio.module.basecommon.db.AppDatabase
import com.torsavio.module.basecommon.event.OrderStatusChangeEvent
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.business.ui.activity.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class PushChannelTest : AppTest() {

    private var main: ActivityController<MainActivity>? = null

    private fun logInAndStart(passengerNo: String, token: String?) {
        token?.let { backend.tokens[it] = "1380000" + passengerNo }
        AccountManager.instance.saveAccount(AccountRes(passengerNo = passengerNo, token = token ?: "nobody"))
        main?.pause()?.stop()?.destroy()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
    }

    /**
     * Every notification posted so far, read from Robolectric's shadow of the system
     * NotificationManager.
     */
    private fun notifications() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @After
    fun closeMain() {
        main?.pause()?.stop()?.destroy()
    }

    /**
     * Collects each OrderStatusChangeEvent posted to an EventBus it is registered on; the first
     * test registers it before login and unregisters it at the end.
     */
    class StatusEvents {
        val received = mutableListOf<OrderStatusChangeEvent>()

        @Subscribe
        fun on(event: OrderStatusChangeEvent) {
            received += event
        }
    }

    @Test
    fun mainScreenConnectsResendsCachedMessagesAcksPushesAndBeats() {
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        // Stores a message in the app's message table before the screen starts. Once connected,
        // the app sends it again, and the wait for a received message with id C1 and body "cached"
        // checks this.
        db.openHelper.writableDatabase.execSQL("INSERT INTO tcpmsgentity (id, msg, locationTime, point) VALUES (1, ?, 1, '')",
            arrayOf("""{"id":"C1","confirm":false,"type":7,"body":"cached","time":5}"""))
        val events = StatusEvents()
        EventBus.getDefault().register(events)

        logInAndStart("P8", "t8")
        assertTrue(waitFor(5) { pushChannel.isConnected("P8") })
        assertTrue(waitFor(5) { pushChannel.received.any { it["id"].asString == "C1" && it["body"].asString == "cached" } })

        // push returns the message id. The app must turn the payload into an
        // OrderStatusChangeEvent carrying order O8 and status 3, and it must also acknowledge that
        // id.
        val id = pushChannel.push("P8", -20002, """{"passengerOrderNo":"O8","orderStatus":3}""", true)
        assertTrue(waitFor(5) { events.received.isNotEmpty() })
        assertEquals(OrderStatusChangeEvent(0, "O8", 3), events.received.single())
        assertTrue(id in pushChannel.acked)

        // a driver's chat message: a notification only for event type 1
        pushChannel.push("P8", -115, """{"orderNo":"O9","eventType":2}""", false)
        pushChannel.push("P8", -115, """{"orderNo":"O8","eventType":1}""", false)
        assertTrue(waitFor(5) { notifications().isNotEmpty() })
        // Gives any notification from the eventType 2 message time to arrive as well, so the
        // one-item list proves that only O8's message raised one.
        settle()
        assertEquals(listOf("O8"), notifications().map { it.extras.getString("android.text") })

        // a heartbeat every 5 s
        assertTrue(waitFor(8) { pushChannel.heartbeats.get() > 0 })
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun anUnknownTokenIsRefusedAndOnlyTheCurrentTokensExpiryLogsOut() {
        logInAndStart("P10", null)
        assertTrue(waitFor(5) { pushChannel.refused.any { it.endsWith("@nobody@P10") } })
        assertFalse(pushChannel.isConnected("P10"))

        logInAndStart("P9", "t9")
        assertTrue(waitFor(5) { pushChannel.isConnected("P9") })
        // A -105 message whose token is not the current one. Settling before the check gives the
        // app time to act on it, so still being logged in is a real result.
        pushChannel.push("P9", -105, """{"token":"old","msg":"elsewhere"}""", false)
        settle()
        assertTrue(AccountManager.instance.isLogin())
        // The same message with the current token t9 logs out and shows its msg as a toast.
        pushChannel.push("P9", -105, """{"token":"t9","msg":"logged in elsewhere"}""", false)
        assertTrue(waitFor(5) { !AccountManager.instance.isLogin() })
        assertEquals("logged in elsewhere", ShadowToast.getTextOfLatestToast())
    }
}
