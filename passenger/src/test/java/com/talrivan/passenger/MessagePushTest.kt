/*
 * Covers pushed pass-through messages. push hands a JSON payload to the push SDK stub, takes the
 * service intent it started and runs GetuiIntentService with it; the tests then read what that
 * produced: text given to TextToSpeech, MessageEntity events on EventBus, feedback recorded by the
 * push stub, posted notifications and log lines. NotificationClickReceiver is called directly,
 * with the notification's intent or a hand-made one, to check where a tap leads.
 */
package com.talrivan.passenger

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import com.bralevex.library.AccountManager
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.igexin.sdk.PushManager
import com.torsavio.module.basecommon.entity.MessageEntity
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.business.broadcast.NotificationClickReceiver
import com.torsavio.module.business.service.GetuiIntentService
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.webview.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

class MessagePushTest : AppTest() {

    /**
     * Read on each use rather than stored.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun logIn(passengerNo: String) {
        backend.tokens["tm"] = "13800000021"
        AccountManager.instance.saveAccount(AccountRes(passengerNo = passengerNo, token = "tm"))
    }

    /** Delivers a pass-through message the way the push service does: it starts the app's push service with it. */
    private fun push(payload: String) {
        PushManager.getInstance().transmit(app, "task", payload.toByteArray())
        // The stub only records the started service; nothing runs it until the next line builds
        // GetuiIntentService with that intent and delivers one start command.
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(GetuiIntentService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Reads the most recently created TextToSpeech; the cast fails if none has been created yet.
     */
    private fun spoken(): List<String> =
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance() as TextToSpeech).spokenTextList

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Registered on EventBus only around a push, so its list holds that push's MessageEntity posts
     * alone.
     */
    class Inbox {
        val messages = mutableListOf<MessageEntity>()

        @Subscribe
        fun on(message: MessageEntity) {
            messages += message
        }
    }

    @Test
    fun messagesTabShowsNoMessagesAndAsksToLogInAfterLogout() {
        logIn("PM")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<View>(R.id.msg_tab).performClick()
        settle(2)
        val hint = main.findViewById<View>(R.id.empty_view).findViewById<TextView>(R.id.tv_empty)
        assertTrue(hint.isShown)
        assertEquals("暂无消息", hint.text.toString())
        EventBus.getDefault().post(TokenExpiredEvent(true, "请重新登录"))
        settle(2)
        assertEquals("登录后查看消息", hint.text.toString())
    }

    @Test
    fun pushedMessageIsSpokenPostedAndNotifiedAndItsTapOpensThePage() {
        logIn("PM")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // The main screen is in the background when the push arrives and is brought back before
        // the second tap.
        main.pause().stop()
        val inbox = Inbox()
        EventBus.getDefault().register(inbox)
        val page = backend.baseUrl() + "notice.html"
        push("""{"messageNo":"M1","title":"优惠通知","summary":"本周打车八折","showRegion":1,"broadcastFlag":1,
            "broadcastText":"您有一条新消息","contextType":1,"context":"$page"}""")
        EventBus.getDefault().unregister(inbox)

        assertEquals(listOf("您有一条新消息"), spoken())
        assertEquals("M1", inbox.messages.single().messageNo)
        // The push stub must hold a feedback entry for the task passed to transmit, ending in
        // 90001.
        assertTrue(PushManager.getInstance().feedback.any { it.startsWith("task/") && it.endsWith("/90001") })
        val notification = notifications.single()
        assertEquals("优惠通知", notification.extras.getString("android.title"))

        // Robolectric does not fire the PendingIntent by itself, so the intent it wraps is handed
        // to the receiver by hand.
        val tap = shadowOf(notification.contentIntent).savedIntent
        NotificationClickReceiver().onReceive(app, tap)
        val opened = shadowOf(main.get()).nextStartedActivity
        // Checks class and url together; the page is the context field of the pushed message.
        assertEquals(WebViewActivity::class.java.name to page, opened.component!!.className to opened.getStringExtra("url"))
        // Still one spoken text: the tap does not speak the message again.
        assertEquals(1, spoken().size)

        // back in the app, a page code this version doesn't know is told as unsupported
        main.restart().resume()
        val unknown = """{"messageNo":"M3","title":"新功能","contextType":2,"context":"wallet"}"""
        // contextType 2 with context wallet gives the unsupported toast, while the last test's
        // contextType 2 with context 3 opens MainActivity.
        NotificationClickReceiver().onReceive(app, Intent().putExtra("KEY_MESSAGE_PUSH", unknown).putExtra("KEY_MESSAGE_IS_SPEECH", true))
        assertEquals("当前版本不支持，请升级到最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logRequestIsUploadedNotShownAndATapWithNoScreenOpensTheMainScreen() {
        logIn("PL")
        // This payload is expected to go to the log upload rather than be shown, so no
        // notification is posted; the tested log line carries its contextType.
        push("""{"showRegion":-1,"context":"PL","contextType":3,"broadcastFlag":1,"broadcastText":"不该播报"}""")
        assertTrue(ShadowLog.getLogs().any { "log upload, type 3" in it.msg })
        assertTrue(notifications.isEmpty())

        val message = """{"messageNo":"M2","title":"行程提醒","contextType":2,"context":"3"}"""
        // No activity exists in this test, so the receiver starts MainActivity through the
        // application and passes the raw message on in KEY_MESSAGE_PUSH.
        NotificationClickReceiver().onReceive(app, Intent().putExtra("KEY_MESSAGE_PUSH", message).putExtra("KEY_MESSAGE_IS_SPEECH", true))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals(message, opened.getStringExtra("KEY_MESSAGE_PUSH"))
    }
}
