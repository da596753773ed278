package com.bralevex.library.webview.bridge

import android.app.Activity
import com.bralevex.library.webview.view.VenusWebView

/**
 * The object a page talks to: BaseWebViewFragment adds it to [webView] as the JavaScript
 * interface named [bridgeName]; subclasses declare the @JavascriptInterface methods.
 */
open class VenusJsBridgeHandler(
    val activity: Activity,
    val webView: VenusWebView,
    val bridgeName: String
)
