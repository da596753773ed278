package com.torsavio.module.business.webview.bridge

import android.app.Activity
import com.bralevex.library.webview.view.VenusWebView

/**
 * The JS bridge that WebViewFragment hands to its web view under the bridge name.
 */
class BridgeHandler(activity: Activity, webView: VenusWebView, bridgeName: String) :
    WebJsBridge(activity, webView, bridgeName)
