package com.bralevex.library.baselibrary.cache

import android.content.pm.PackageManager
import com.bralevex.library.baselibrary.base.BaseApplication

/**
 * Build-time settings (e.g. `WX_APP_ID`, `INTENT_FILTER_SCHEME2`), read from the manifest's
 * application meta-data.
 */
class BuildInfoCacheModel private constructor() {

    private val metaData by lazy {
        val context = BaseApplication.appContext
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    }

    /** The meta-data value for [key] as text; empty when the manifest does not set it. */
    fun getBuildInfo(key: String): String = metaData?.get(key)?.toString() ?: ""

    companion object {
        private val shared by lazy { BuildInfoCacheModel() }

        @JvmStatic
        fun getInstance(): BuildInfoCacheModel = shared
    }
}
