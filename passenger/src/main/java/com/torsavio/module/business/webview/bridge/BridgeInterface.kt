package com.torsavio.module.business.webview.bridge

import android.webkit.JavascriptInterface

/**
 * What the web page may call on the native side. Methods that answer do so by calling the page's
 * callbackFunction with a WebViewResponse.
 */
interface BridgeInterface {

    /**
     * 按方法名调用本地方法
     */
    @JavascriptInterface
    fun callHandler(name: String, params: String)

    @JavascriptInterface
    fun callHandler(name: String, params: String?, call: String?)

    /**
     * 返回应用、设备与登录信息
     */
    @JavascriptInterface
    fun nativeAppInfo(callbackFunction: String)

    @JavascriptInterface
    fun nativeCloseWebView()

    /**
     * @param forceRefresh 为 true 时以 RESULT_OK 关闭，通知上一页刷新
     */
    @JavascriptInterface
    fun nativeCloseWebView(forceRefresh: Boolean)

    /**
     * 返回主题色等配置
     */
    @JavascriptInterface
    fun nativeConfig(callbackFunction: String)

    @JavascriptInterface
    fun nativeContactCustomerService()

    @JavascriptInterface
    fun nativeDial(phoneNumber: String)

    @JavascriptInterface
    fun nativeLocation(callbackFunction: String)

    @JavascriptInterface
    fun nativeOpenWebView(url: String, callbackFunction: String)

    /**
     * 从相册选图，以 base64 返回
     */
    @JavascriptInterface
    fun nativePickImage(callbackFunction: String)

    /**
     * 按路由跳转本地页面，params 为 {"url": 路由}
     */
    @JavascriptInterface
    fun nativePush(params: String)

    @JavascriptInterface
    fun nativeSaveToGallery(base64: String, callbackFunction: String)

    /**
     * @param scene 0 微信会话，1 朋友圈，2 收藏
     */
    @JavascriptInterface
    fun nativeShareUrlByWechat(
        scene: Int,
        title: String,
        description: String,
        thumbBase64: String,
        url: String,
        callbackFunction: String
    )

    /**
     * 拍照，以 base64 返回
     */
    @JavascriptInterface
    fun nativeTakePhoto(callbackFunction: String)

    @JavascriptInterface
    fun nativeTokenExpired(code: String, msg: String)

    /**
     * 统计埋点，params 为 UMStatParams 的 JSON
     */
    @JavascriptInterface
    fun nativeUMStat(params: String)

    /**
     * 识别图片中的证件，params 为 OcrRequestParams 的 JSON
     */
    @JavascriptInterface
    fun ocrPhoto(params: String, callbackFunction: String)

    /**
     * 拍摄证件，params 为 {"type": 证件类型}
     */
    @JavascriptInterface
    fun ocrTakePhoto(params: String, callbackFunction: String)

    /**
     * 用系统浏览器打开链接
     */
    @JavascriptInterface
    fun openUrl(url: String, callbackFunction: String)
}
