package com.bralevex.library.baselibrary.cache

import com.bralevex.library.util.json.MoshiFactory
import com.bralevex.library.util.storage.SPUtil

/**
 * The platform-wide settings (support phone, help-center page), kept as JSON in the preferences.
 */
class CommonCacheModel private constructor() {

    private val adapter by lazy { MoshiFactory.build().adapter(CommonConfig::class.java) }

    /** The cached settings; empty values when none were stored. */
    var commonConfig: CommonConfig
        get() = SPUtil.getString(KEY_COMMON_CONFIG)?.let { adapter.fromJson(it) } ?: CommonConfig()
        set(value) = SPUtil.putString(KEY_COMMON_CONFIG, adapter.toJson(value))

    data class CommonConfig(
        var supportPhone: String = "",
        var helpCenterUrl: String = "",
    )

    companion object {
        private const val KEY_COMMON_CONFIG = "cache_common_config"

        @JvmStatic
        val instance: CommonCacheModel by lazy { CommonCacheModel() }
    }
}
