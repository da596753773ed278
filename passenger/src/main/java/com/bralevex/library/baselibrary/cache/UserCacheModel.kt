package com.bralevex.library.baselibrary.cache

import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.util.json.MoshiFactory
import com.bralevex.library.util.storage.SPUtil

/**
 * The cached user, kept as JSON in the preferences so it outlives the process.
 */
class UserCacheModel private constructor() {

    private val adapter by lazy { MoshiFactory.build().adapter(UserEntity::class.java) }

    /** The cached user; an empty entity when none was stored. */
    var user: UserEntity
        get() = SPUtil.getString(KEY_USER)?.let { adapter.fromJson(it) } ?: UserEntity()
        set(value) = SPUtil.putString(KEY_USER, adapter.toJson(value))

    companion object {
        private const val KEY_USER = "cache_user"

        @JvmStatic
        val instance: UserCacheModel by lazy { UserCacheModel() }
    }
}
