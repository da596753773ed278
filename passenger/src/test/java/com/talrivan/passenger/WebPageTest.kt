/*
 * Opens the app signed in under Robolectric, jumps to a web page and checks that the page's
 * WebView loaded that URL. It then calls the JavaScript bridge's native methods directly and
 * checks what each one leads to: script evaluated back into the WebView, a dial intent, a jump to
 * the main screen, and the page finishing. Each step uses the backend and settle from AppTest.
 */
package com.talrivan.passenger

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bralevex.library.AccountManager
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.torsavio.module.basecommon.response.account.AccountRes
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.webview.WebViewActivity
import com.torsavio.module.business.webview.bridge.WebJsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WebPageTest : AppTest() {

    /**
     * Searches the view tree depth first and returns the view itself if it is a WebView, else the
     * first WebView among its children, else null.
     */
    private fun View.findWebView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findWebView() } }

    /**
     * Takes the next activity start the application recorded, so each call consumes one and calls
     * must follow the order of starts.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun webPageLoadsAndAnswersBridgeCalls() {
        backend.tokens["tw"] = "13800000011"
        // Uses the same token that the line above gives the backend.
        AccountManager.instance.saveAccount(AccountRes(passengerNo = "PW", token = "tw"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // Drops the start made by MainActivity, so the next read sees the web page jump.
        nextStarted()
        val url = backend.baseUrl() + "page.html"
        JumpUtil.gotoWebview(url)
        val toWeb = nextStarted()
        assertEquals(WebViewActivity::class.java.name, toWeb.component!!.className)

        val web = Robolectric.buildActivity(WebViewActivity::class.java, toWeb).setup().get()
        settle()
        val webView = web.window.decorView.findWebView()!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // The bridge is looked up by the name it was registered under in the WebView, and the cast
        // fails if another type is registered there.
        val bridge = shadowOf(webView).getJavascriptInterface("skioBridge") as WebJsBridge

        bridge.nativeAppInfo("onAppInfo")
        settle(2)
        val answer = shadowOf(webView).lastEvaluatedJavascript
        // The bridge answers with a javascript: URL that calls the named callback with a JSON
        // object holding uid and token; the first argument shows that script if the check fails.
        assertTrue(answer, answer.startsWith("javascript:onAppInfo({") && "\"uid\":\"PW\"" in answer && "\"token\":\"tw\"" in answer)

        bridge.nativeDial("10086")
        // Read from the web activity's own shadow, because the activity starts the dial intent
        // itself.
        val dial = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:10086", dial.action to dial.dataString)

        bridge.callHandler("nativePush", """{"url":"/app/home"}""")
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)

        bridge.nativeCloseWebView(true)
        assertTrue(web.isFinishing)
    }
}
