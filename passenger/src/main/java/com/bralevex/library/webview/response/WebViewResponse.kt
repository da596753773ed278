package com.bralevex.library.webview.response

/**
 * What the app answers to a page's bridge call; sent as JSON by VenusWebView.sendResponse.
 */
class WebViewResponse<T> {
    var success: Boolean = false
    var data: T? = null
    var msg: String? = null
}
