/*
 * Exposes native Android features to JavaScript running in a VenusWebView, using the activity,
 * webView and bridgeName inherited from BaseWebJsBridge. A page calls one of the
 * @JavascriptInterface methods and usually passes the name of a JavaScript callback. The method
 * does its native work, often in three steps: a PermissionManager request, then an asynchronous
 * helper callback, then the result. It then replies through webView.sendResponse(callbackFunction,
 * ...), normally with a WebViewResponse carrying success, data and msg. Some methods instead only
 * start an activity, post an EventBus event or record a statistic, and send nothing back.
 */
package com.torsavio.module.business.webview.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.alibaba.cloudapi.sdk.constant.SdkConstant
import com.alibaba.cloudapi.sdk.enums.Scheme
import com.alibaba.cloudapi.sdk.model.ApiCallback
import com.alibaba.cloudapi.sdk.model.ApiRequest
import com.alibaba.cloudapi.sdk.model.ApiResponse
import com.torsavio.module.basecommon.extens.callSupportPhone
import com.torsavio.module.business.R
import com.torsavio.module.business.webview.WebViewActivity
import com.torsavio.module.business.webview.dto.AppInfoDTO
import com.torsavio.module.business.webview.dto.BridgeNavigationNativeParams
import com.torsavio.module.business.webview.dto.ConfigDTO
import com.torsavio.module.business.webview.dto.OcrRequestParams
import com.torsavio.module.business.webview.dto.UMStatParams
import com.squareup.moshi.Types
import com.bralevex.library.AccountManager
import com.bralevex.library.Base64ImageUtil
import com.bralevex.library.DateTimeUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.bralevex.library.UrlQuery
import com.bralevex.library.baselibrary.cache.BuildInfoCacheModel
import com.bralevex.library.baselibrary.config.ParamConfig
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.bralevex.library.baselibrary.ocr.OcrClient
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.baselibrary.utils.UmengUtil
import com.bralevex.library.location.common.util.LocationUtil
import com.bralevex.library.log.LogUtil
import com.bralevex.library.permission.PermissionExplanation
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.permission.SinglePermissionExplainDialog
import com.bralevex.library.share.api.VenusShare
import com.bralevex.library.share.api.VenusShareChannel
import com.bralevex.library.share.api.VenusShareEntity
import com.bralevex.library.takephoto.TakePhotoHelper
import com.bralevex.library.takephoto.TakePhotoUtil
import com.bralevex.library.util.base.ColorUtil
import com.bralevex.library.util.file.FileManager
import com.bralevex.library.util.image.ImageUtil
import com.bralevex.library.util.json.MoshiFactory
import com.bralevex.library.webview.bridge.BaseWebJsBridge
import com.bralevex.library.webview.response.WebViewResponse
import com.bralevex.library.webview.view.VenusWebView

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Keep
open class WebJsBridge(activity: Activity, webView: VenusWebView, bridgeName: String) :
    BaseWebJsBridge(activity, webView, bridgeName), BridgeInterface {

    /**
     * Generic entry point for a call that has no callback. It forwards the handler name and the
     * raw params string to the base class's exeCallHandler, together with this class as the lookup
     * type.
     */
    @JavascriptInterface
    override fun callHandler(name: String, params: String) {
        LogUtil.d("callHandler-no call", name, params)
        exeCallHandler(name, params, WebJsBridge::class.java)
    }

    /**
     * Replies to the page with application, brand, build and device information, plus the
     * signed-in passenger's identity.
     */
    @JavascriptInterface
    override fun nativeAppInfo(callbackFunction: String) {
        val response = WebViewResponse<AppInfoDTO>()
        response.success = true
        val appInfoDTO = AppInfoDTO()
        appInfoDTO.appId = ParamConfig.appId
        appInfoDTO.brandNo = ParamConfig.brandNo
        appInfoDTO.appName = activity.getString(R.string.app_name)
        appInfoDTO.appBuild = 11014
        appInfoDTO.appVersion = "1.10.14"
        appInfoDTO.phoneType = ParamConfig.phoneType
        appInfoDTO.phoneRelease = Build.VERSION.RELEASE
        appInfoDTO.phoneBrand = Build.BRAND
        appInfoDTO.phoneModel = Build.MODEL
        // Both uid and token are read through a nullable account, so they are sent as null when
        // AccountManager has no account.
        appInfoDTO.uid = AccountManager.get().getAccountRes()?.passengerNo
        appInfoDTO.token = AccountManager.get().getAccountRes()?.token
        response.data = appInfoDTO
        response.msg = "success"
        webView.sendResponse(callbackFunction, response)
    }

    /**
     * Ends the hosting activity. With forceRefresh true it first sets RESULT_OK, so the activity
     * that launched this page can see that a refresh was asked for. Otherwise the result stays at
     * the activity default.
     */
    @JavascriptInterface
    override fun nativeCloseWebView(forceRefresh: Boolean) {
        // setResult must run before finish(), because the result is delivered when the activity
        // finishes.
        if (forceRefresh) {
            activity.setResult(Activity.RESULT_OK)
        }
        activity.finish()
    }

    /**
     * Replies with the app's theme colour so the page can match it.
     */
    @JavascriptInterface
    override fun nativeConfig(callbackFunction: String) {
        val response = WebViewResponse<ConfigDTO>()
        response.success = true
        val configDTO = ConfigDTO()
        // The colour resource is resolved to an ARGB int through ContextCompat, then turned into a
        // hex string by ColorUtil.
        val primaryColor = ContextCompat.getColor(activity, R.color.colorPrimary)
        configDTO.primaryColor = ColorUtil.color2HexColor(primaryColor)
        response.data = configDTO
        response.msg = "success"
        webView.sendResponse(callbackFunction, response)
    }

    /**
     * Starts the support-phone flow through the callSupportPhone extension on the activity.
     */
    @JavascriptInterface
    override fun nativeContactCustomerService() {
        activity.callSupportPhone()
    }

    /**
     * Passes the number from the page straight to DateTimeUtils.dial with the activity as context.
     */
    @JavascriptInterface
    override fun nativeDial(phoneNumber: String) {
        DateTimeUtils.dial(activity, phoneNumber)
    }

    /**
     * Requests the permissions returned by LocationUtil.setupPermissions(false). On this path
     * nothing is sent back to callbackFunction.
     */
    @JavascriptInterface
    override fun nativeLocation(callbackFunction: String) {
        PermissionManager.getInstance()
            .requestPermission(
                activity,
                LocationUtil.setupPermissions(false),
                true
            ) { builder ->
                builder.onGranted {
                }
                // When PermissionManager asks for an explanation, a dialog explaining the location
                // need is shown first.
                builder.onExplain { permissionManager, permissions ->
                    SinglePermissionExplainDialog.show(
                        activity,
                        PermissionExplanation("", "使用叫车、导航等功能应用需知晓设备当前位置，请允许应用获取此设备的定位权限。")
                    ) {
                        // doNext with the same permissions lets PermissionManager continue the
                        // request once the user accepts the dialog.
                        permissionManager.doNext(permissions)
                    }
                }
            }
    }

    /**
     * Opens the URL in a new WebViewActivity.
     */
    @JavascriptInterface
    override fun nativeOpenWebView(url: String, callbackFunction: String) {
        // The success response is sent right after the activity is started. It does not wait for
        // the new page to load or close.
        WebViewActivity.startWithUrlDefaults(activity, url)
        val response = WebViewResponse<String>()
        response.success = true
        response.data = ""
        response.msg = "success"
        webView.sendResponse(callbackFunction, response)
    }

    /**
     * Lets the user pick a gallery image after the storage or media permission is granted. The
     * image is returned to the page as a Base64 string.
     */
    @JavascriptInterface
    override fun nativePickImage(callbackFunction: String) {
        // Android 13 (API 33) and later use the READ_MEDIA_IMAGES permission. Older versions use
        // READ_EXTERNAL_STORAGE.
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        PermissionManager.getInstance().requestPermission(
            activity,
            permissions,
            true
        ) { builder ->
            builder.onGranted {
                // The picker answers with a Uri. The response is sent only when uri2Bitmap can
                // build a bitmap from it; a null bitmap skips the let block and no reply is sent.
                TakePhotoHelper.getInstance().pickPictureFromGallery(activity) { handler ->
                    handler.onTakePhoto { uri ->
                        TakePhotoUtil.uri2Bitmap(activity, uri)?.let {
                            // The bitmap is encoded to Base64 so it can travel as a plain string
                            // in response.data.
                            val b64Str = Base64ImageUtil.bitmapToBase64(activity, it)
                            val response = WebViewResponse<String>()
                            response.success = true
                            response.data = b64Str
                            response.msg = "success"
                            webView.sendResponse(callbackFunction, response)
                        }
                    }
                }
            }
            // The explanation dialog is posted through GlobalTool.mainHandler rather than shown
            // directly inside the PermissionManager callback.
            builder.onExplain { permissionManager, permissions ->
                GlobalTool.mainHandler.post {
                    // Accepting the dialog calls doNext so the pending permission request goes on.
                    SinglePermissionExplainDialog.show(
                        activity,
                        PermissionExplanation("", "实名认证时需采集身份证信息，请允许应用获取此设备的拍照/相册权限。")
                    ) {
                        permissionManager.doNext(permissions)
                    }
                }
            }
        }
    }

    /**
     * Navigates to a native route described by a JSON string from the page.
     */
    @JavascriptInterface
    override fun nativePush(
        params: String
    ) {
        val type: java.lang.reflect.Type = BridgeNavigationNativeParams::class.java
        // Moshi parses the JSON into BridgeNavigationNativeParams. If the result is null, every
        // later step is skipped through the safe calls.
        val navigationParams = MoshiFactory.build().adapter<BridgeNavigationNativeParams>(type).fromJson(params)
        // The url field is used as the ARouter path to build the Postcard.
        val postcard = navigationParams?.let { ARouter.getInstance().build(it.url) }
        // For the "/order/list" route only, the title and page-from-type extras are added to the
        // same Postcard before navigation. For example, the value 1 is put under
        // "r_page_from_type".
        if (navigationParams?.url == "/order/list") {
            postcard?.withString("r_title", "请选择要报备的行程")
                ?.withInt("r_page_from_type", 1)
        }
        postcard?.navigation()
    }

    /**
     * Decodes a Base64 image and saves it to the gallery, reporting the outcome to
     * callbackFunction.
     */
    @JavascriptInterface
    override fun nativeSaveToGallery(base64: String, callbackFunction: String) {
        val bitmap = Base64ImageUtil.base64ToBitmap(activity, base64)
        // A Base64 string that cannot be decoded fails at once, and saveToGallery is never called.
        if (bitmap == null) {
            val response = WebViewResponse<String>()
            response.success = false
            response.data = "图片解码错误"
            response.msg = "保存失败"
            webView.sendResponse(callbackFunction, response)
        } else {
            // Saving is asynchronous; the reply is sent from the onSaveToGallery callback.
            FileManager.getInstance().saveToGallery(activity, bitmap, null) {
                it.onSaveToGallery { uri ->
                    val response = WebViewResponse<String>()
                    // A null Uri from the save callback means the save failed. A non-null Uri
                    // gives a success response with an empty data field.
                    if (uri == null) {
                        response.success = false
                        response.data = ""
                        response.msg = "保存失败"
                    } else {
                        response.success = true
                        response.data = ""
                        response.msg = "图片已保存到下载目录"
                    }
                    webView.sendResponse(callbackFunction, response)
                }
            }
        }
    }

    /**
     * Shares a link to WeChat and reports success or failure to callbackFunction.
     */
    @JavascriptInterface
    override fun nativeShareUrlByWechat(
        scene: Int,
        title: String,
        description: String,
        thumbBase64: String,
        url: String,
        callbackFunction: String
    ) {
        // Maps scene to a channel: 0 is session, 1 is timeline, 2 is favorite. Any other value,
        // such as 3, gives null.
        val sharePlatform = if (scene == 0) {
            VenusShareChannel.WX_SESSION
        } else if (scene == 1) {
            VenusShareChannel.WX_TIMELINE
        } else if (scene == 2) {
            VenusShareChannel.WX_FAVORITE
        } else {
            null
        }
        // For an unknown scene, a failure response is sent and the method returns before building
        // any share entity.
        if (sharePlatform == null) {
            val response = WebViewResponse<String>()
            response.success = false
            response.data = ""
            response.msg = "未知渠道"
            webView.sendResponse(callbackFunction, response)
            return
        }
        val shareEntity = VenusShareEntity()
        // The WeChat app id is read from BuildInfoCacheModel under the "WX_APP_ID" key.
        shareEntity.appId = BuildInfoCacheModel.getInstance().getBuildInfo("WX_APP_ID")
        shareEntity.channel = sharePlatform
        shareEntity.title = title
        shareEntity.description = description
        var newUrl = url
        // Only the bridge named "pointsMallBridge" rewrites the shared URL. It adds the lx_s and
        // lx_b query parameters, built from the INTENT_FILTER_SCHEME2 build info and the brand
        // number.
        if ("pointsMallBridge" == bridgeName) {
            val map: HashMap<String, String> = java.util.HashMap()
            map["lx_s"] =
                BuildInfoCacheModel.getInstance().getBuildInfo("INTENT_FILTER_SCHEME2")
            map["lx_b"] = ParamConfig.brandNo
            // UrlQuery.buildUrl joins the original url with the map's entries. Other bridge names
            // share url unchanged.
            newUrl = UrlQuery.buildUrl(UrlQuery(url, map))
        }
        shareEntity.url = newUrl
        // If the thumbnail Base64 cannot be decoded, the platform default app icon is loaded
        // instead.
        var bitmap: Bitmap? = Base64ImageUtil.base64ToBitmap(activity, thumbBase64)
        if (bitmap == null) {
            bitmap = ImageUtil.getBitmap(activity, android.R.mipmap.sym_def_app_icon)
        }
        if (bitmap != null) {
            // The thumbnail is set only when some bitmap exists. It goes through
            // ImageUtil.getBitmapAfterCompress with 32000L before being stored as thumbData.
            shareEntity.thumbData = ImageUtil.getBitmapAfterCompress(bitmap, 32000L)
        }

        // The share result arrives asynchronously, and each outcome sends exactly one response.
        VenusShare.share(activity, shareEntity) {
            it.success {
                val response = WebViewResponse<String>()
                response.success = true
                response.data = ""
                response.msg = "success"
                webView.sendResponse(callbackFunction, response)
            }
            // On failure, the reason given by VenusShare becomes response.msg, so the page sees
            // the share library's own text.
            it.fail { _, reason ->
                val response = WebViewResponse<String>()
                response.success = false
                response.data = ""
                response.msg = reason
                webView.sendResponse(callbackFunction, response)
            }
        }
    }

    /**
     * Takes a photo after the CAMERA permission is granted and returns it as Base64. When no
     * bitmap can be made from the Uri, no response is sent.
     */
    @JavascriptInterface
    override fun nativeTakePhoto(callbackFunction: String) {
        PermissionManager.getInstance().requestPermission(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            true
        ) { builder ->
            builder.onGranted {
                // TakePhotoHelper runs the camera flow and calls back with the captured image's
                // Uri.
                TakePhotoHelper.getInstance().takePhoto(activity) { handler ->
                    handler.onTakePhoto { uri ->
                        TakePhotoUtil.uri2Bitmap(activity, uri)?.let {
                            val b64Str = Base64ImageUtil.bitmapToBase64(activity, it)
                            val response = WebViewResponse<String>()
                            response.success = true
                            response.data = b64Str
                            response.msg = "success"
                            webView.sendResponse(callbackFunction, response)
                        }
                    }
                }
            }
            // The explanation dialog is posted through GlobalTool.mainHandler, and accepting it
            // calls doNext to continue the camera request.
            builder.onExplain { permissionManager, permissions ->
                GlobalTool.mainHandler.post {
                    SinglePermissionExplainDialog.show(
                        activity,
                        PermissionExplanation("", "实名认证时需采集身份证信息，请允许应用获取此设备的拍照/相册权限。")
                    ) {
                        permissionManager.doNext(permissions)
                    }
                }
            }
        }
    }

    /**
     * Turns a token-expiry notice from the page into a TokenExpiredEvent on the default EventBus.
     */
    @JavascriptInterface
    override fun nativeTokenExpired(code: String, msg: String) {
        var errorCode = 0
        // A code that is not a number, such as "abc", makes toInt throw. errorCode then stays 0
        // and falls into the else branch.
        try {
            errorCode = code.toInt()
        } catch (ignore: Exception) {
        }
        // Codes other than 998 and 999 still post an event, without a message
        val event = when (errorCode) {
            // 998 and 999 both carry the page's message; only 999 sets the event's first flag to
            // true.
            998 -> TokenExpiredEvent(false, msg)
            999 -> TokenExpiredEvent(true, msg)
            else -> TokenExpiredEvent(false, null)
        }
        EventBus.getDefault().post(event)
    }

    /**
     * Forwards a statistics event described by JSON to UmengUtil.
     */
    @JavascriptInterface
    override fun nativeUMStat(params: String) {
        var jsonObj: UMStatParams? = null
        try {
            // Parse errors are logged and leave jsonObj null. The null check below then returns
            // without recording anything.
            jsonObj = MoshiFactory.build().adapter(UMStatParams::class.java).fromJson(params)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
        if (jsonObj == null) {
            LogUtil.e("nativeUMStat jsonObj == null")
            return
        }
        // type "0" records the id alone, and type "1" records the id with its data. Any other type
        // is only logged.
        if ("0" == jsonObj.type) {
            UmengUtil.stat(jsonObj.id)
        } else if ("1" == jsonObj.type) {
            // For type "1" with null data, nothing is recorded and nothing is logged.
            jsonObj.data?.let {
                UmengUtil.stat(jsonObj.id, it)
            }

        } else {
            LogUtil.e("nativeUMStat jsonObj.type error is " + jsonObj.type)
        }
    }

    /**
     * Runs driver-licence OCR on the image referenced in params and relays the service's answer to
     * callbackFunction.
     */
    @JavascriptInterface
    override fun ocrPhoto(params: String, callbackFunction: String) {
        val type: java.lang.reflect.Type = OcrRequestParams::class.java
        val dto = MoshiFactory.build().adapter<OcrRequestParams>(type).fromJson(params)
        // A new OcrClient is built on every call with a fixed host, HTTPS scheme and app
        // credentials.
        val client = OcrClient.Builder()
            .buildHost("api07.ocr.example")
            .buildScheme(Scheme.HTTPS)
            .buildAetAppKey("YOUR_APP_KEY")
            .buildAppSecret("YOUR_APP_SECRET")
            .build()
        // If params parse to null or the builder returns null, no request is made and the page
        // gets no reply.
        if (dto != null && client != null) {
            client.driverLicenseOcr(dto.url, dto.type, object : ApiCallback {
                override fun onFailure(request: ApiRequest, p1: Exception) {
                    val response = WebViewResponse<String?>()
                    response.success = false
                    response.data = null
                    response.msg = "识别失败"
                    webView.sendResponse(callbackFunction, response)
                }

                // On success the raw body is forwarded as-is, not wrapped in a WebViewResponse, so
                // the page must parse the service's own format.
                override fun onResponse(request: ApiRequest, response: ApiResponse?) {
                    // A null response or body becomes an empty byte array, so the page receives an
                    // empty string. The bytes are decoded with the cloud API SDK's encoding
                    // constant.
                    val resposeBody = String(
                        response?.body ?: ByteArray(0), SdkConstant.CLOUDAPI_ENCODING
                    )
                    webView.sendResponse(callbackFunction, resposeBody)
                }
            })
        }
    }

    /**
     * Opens the OCR camera for the document type named in params and returns the captured image as
     * Base64.
     */
    @JavascriptInterface
    override fun ocrTakePhoto(params: String, callbackFunction: String) {
        try {
            val jsonObject = JSONObject(params)
            // getInt throws when "type" is missing or not an integer. The catch below then logs
            // the error, no permission is requested and no reply is sent.
            val type = jsonObject.getInt("type")
            PermissionManager.getInstance().requestPermission(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                true
            ) { builder ->
                builder.onGranted {
                    // The parsed type is passed to openOcrCamera to choose the camera mode. The
                    // Uri result is handled like nativeTakePhoto.
                    TakePhotoHelper.getInstance().openOcrCamera(activity, type) { handler ->
                        handler.onTakePhoto { uri ->
                            TakePhotoUtil.uri2Bitmap(activity, uri)?.let {
                                val b64Str = Base64ImageUtil.bitmapToBase64(activity, it)
                                val response = WebViewResponse<String>()
                                response.success = true
                                response.data = b64Str
                                response.msg = "success"
                                webView.sendResponse(callbackFunction, response)
                            }
                        }
                    }
                }
                builder.onExplain { permissionManager, permissions ->
                    GlobalTool.mainHandler.post {
                        SinglePermissionExplainDialog.show(
                            activity,
                            PermissionExplanation("", "实名认证时需采集身份证信息，请允许应用获取此设备的拍照/相册权限。")
                        ) {
                            permissionManager.doNext(permissions)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from JSON parsing or from setting up the request is only logged.
            LogUtil.e(e)
        }
    }


    /**
     * Opens url with an ACTION_VIEW intent, so whatever app handles the URI scheme receives it.
     */
    @JavascriptInterface
    override fun openUrl(url: String, callbackFunction: String) {
        //根据url打开浏览器
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(url)
        intent.data = uri
        // resolveActivity returns null when no app can handle the intent. The intent is then not
        // started, so no ActivityNotFoundException can occur.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Generic entry point that also carries a callback name. Params and call may be null, and all
     * three values are forwarded with this class to the base class's exeCallHandler.
     */
    @JavascriptInterface
    override fun callHandler(name: String, params: String?, call: String?) {
        LogUtil.d("callHandler-call", name, params, call)
        exeCallHandler(name, params, call, WebJsBridge::class.java)
    }

    /**
     * This overload takes no arguments and only finishes the activity, without setting a result.
     */
    @JavascriptInterface
    override fun nativeCloseWebView() {
        activity.finish()
    }

}
