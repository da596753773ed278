/*
 * Classifies activities by comparing simple class names, and requests location and camera
 * permissions. A location request first checks GPS; if GPS is off, it shows a dialog offering the
 * location settings and stops there. Below Android 6.0 there are no runtime permissions, so the
 * grant callback runs at once. Otherwise PermissionManager asks for the permissions, and a denied
 * camera or location permission that no longer shows a rationale brings up a dialog pointing to
 * app settings. checkLocationPermission only inspects the current state and routes it to one of
 * three caller callbacks.
 */
package com.bralevex.library

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.torsavio.module.basecommon.R
import com.bralevex.library.baselibrary.utils.RouterUtil
import com.bralevex.library.location.common.util.LocationUtil
import com.bralevex.library.permission.PermissionActivity
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.permission.utils.ManuallyPermission
import com.bralevex.library.takephoto.TakePhotoActivity
import com.bralevex.library.util.storage.SPUtil

/**
 * 权限管理工具类
 */
object PermissionHelper {

    /**
     * Matching is by simple name only, so any other class with the same simple name counts as a
     * permission activity.
     */
    fun getPermissionActivityNames(): Array<String> {
        return arrayOf(
            PermissionActivity::class.java.simpleName,
            TakePhotoActivity::class.java.simpleName
        )
    }

    fun isPermissionActivity(activity: Activity): Boolean {
        return getPermissionActivityNames().contains(activity.javaClass.simpleName)
    }

    /**
     * Resolves the destination classes of the splash and webview routes through RouterUtil on
     * every call, then appends the two permission activity names, giving four names.
     */
    fun getRouterActivityNames(): Array<String> {
        // app activity
        val result = with(RouterUtil) {
            arrayOf(
                getPostcard("/app/splash").destination.simpleName,
                getPostcard("/app/webview").destination.simpleName
            )
        } + getPermissionActivityNames()
        return result
    }

    fun isRouterActivity(activity: Activity): Boolean {
        return getRouterActivityNames().contains(activity.javaClass.simpleName)
    }

    /**
     * Fine and coarse location; requestPermissions decides success by checking whether fine
     * location is in the requested array.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION)

    private val backgroundLocationPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    /**
     * Refers to the same array instance as locationPermissions, and is what both location methods
     * request and check.
     */
    val permissions = locationPermissions

    /**
     * The GPS check comes before the SDK check, so with GPS off even pre-6.0 devices get the
     * dialog and onGranted is not called.
     */
    fun requestLocationPermission(activity: Activity, fullscreen: Boolean, onGranted: (() -> Unit)?) {
        if (showGpsDialogIfDisabled(activity)) return

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGranted?.invoke()
            return
        }

        requestPermissions(activity, permissions, fullscreen, onGranted)
    }

    /**
     * Does nothing when both permissions are already granted. A rationale on any denied permission
     * takes precedence over the first-request flag: if fine is denied with a rationale,
     * onPermissionsDeniedWith runs even when the flag is true.
     */
    fun checkLocationPermission(activity: Activity, onPermissionsDenied: () -> Unit, onPermissionsDeniedWith: () -> Unit, firstRequest: () -> Unit) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PermissionChecker.PERMISSION_GRANTED
        }
        if (denied.isNotEmpty()) {
            val deniedWith = denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            when {
                deniedWith -> {
                    onPermissionsDeniedWith()
                }
                // The stored flag defaults to true, so when the key is absent the call goes to
                // firstRequest.
                SPUtil.getBoolean("key_is_first_req_permission", true) -> {
                    firstRequest()
                }
                else -> {
                    onPermissionsDenied()
                }
            }
        }
    }

    /**
     * Returning true tells the caller to abort the request; confirming opens the location
     * settings, and cancelling does nothing.
     */
    private fun showGpsDialogIfDisabled(activity: Activity): Boolean {
        if (!LocationUtil.gpsIsOpen(activity)) {
            DialogManager.instance.showConfirmDialog(activity,
                    "为了正常使用地图定位功能，需要您开启GPS开关。",
                    activity.getString(R.string.btn_go_setting),
                    activity.getString(R.string.btn_cancel),
                    { ManuallyPermission.gotoLocationSetting(activity) }) { }
            return true
        }
        return false
    }

    private fun requestPermissions(activity: Activity, permissions: Array<String>, fullscreen: Boolean, successFunction: (() -> Unit)?) {
        PermissionManager.getInstance().requestPermission(activity, permissions, fullscreen) { result ->
            result.onGranted {
                // For location requests, success is judged by fine location alone. If only coarse
                // location is granted, successFunction is not invoked.
                if (!permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) ||
                        activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    successFunction?.invoke()
                }
            }
            // Each entry is a pair whose first element is the permission name; only camera, fine
            // and background location get a dialog, and any other denied permission, coarse
            // location included, passes silently.
            result.onDenied { list ->
                for (permission in list) {
                    when (permission.first) {
                        Manifest.permission.CAMERA -> {
                            // A false rationale after a denial means the system will no longer
                            // show the prompt, so the dialog sends the user to app settings
                            // instead.
                            if (!activity.shouldShowRequestPermissionRationale(permission.first)) {
                                DialogManager.instance.showConfirmDialog(activity,
                                        "为了正常使用人脸识别、身份认证等功能，需要您开启相机权限。",
                                        activity.getString(R.string.btn_go_setting),
                                        activity.getString(R.string.btn_cancel),
                                        { ManuallyPermission.gotoAppDetailSettingIntent(activity) }) { }
                            }
                        }
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
                            if (!activity.shouldShowRequestPermissionRationale(permission.first)) {
                                DialogManager.instance.showConfirmDialog(activity,
                                        "为了正常使用地图定位功能，需要您开启定位权限。",
                                        activity.getString(R.string.setting),
                                        activity.getString(R.string.cancel),
                                        { ManuallyPermission.gotoAppDetailSettingIntent(activity) }) { }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same pre-6.0 shortcut as the location request but skips the GPS check.
     */
    fun requestCameraPermission(activity: Activity, fullscreen: Boolean, onGranted: (() -> Unit)?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGranted?.invoke()
            return
        }
        requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), fullscreen, onGranted)
    }

}
