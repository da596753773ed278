package com.bralevex.library.baselibrary.config

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cache.BuildInfoCacheModel

/**
 * The fixed parameters that identify this app and device to the backend (request headers, the
 * TCP login, the web bridge).
 */
object ParamConfig {

    private const val META_BRAND_NO = "BRAND_NO"

    /** The application id, which is also the package name. */
    val appId: String
        get() = BaseApplication.appContext.packageName

    /** The brand (channel) number, from the manifest's meta-data `BRAND_NO`; empty when not set. */
    val brandNo: String
        get() = BuildInfoCacheModel.getInstance().getBuildInfo(META_BRAND_NO)

    const val phoneType: String = "Android"

    @JvmStatic
    fun getVersionCode(): Long {
        val context = BaseApplication.appContext
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
        else @Suppress("DEPRECATION") info.versionCode.toLong()
    }

    @JvmStatic
    fun getVersionName(): String {
        val context = BaseApplication.appContext
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(BaseApplication.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getPhoneRelease(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getBrand(): String = Build.BRAND

    @JvmStatic
    fun getModel(): String = Build.MODEL
}
