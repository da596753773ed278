package com.bralevex.library

import android.content.Context
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.util.json.MoshiFactory
import com.torsavio.module.basecommon.response.account.AccountRes

/**
 * The passenger's session, kept in the app's preferences so it outlives the process.
 */
class AccountManager private constructor() {

    private val prefs by lazy {
        BaseApplication.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    private val accountAdapter by lazy { MoshiFactory.build().adapter(AccountRes::class.java) }

    /** The logged-in passenger, or null. */
    val account: AccountRes?
        get() = prefs.getString(KEY_ACCOUNT, null)?.let { accountAdapter.fromJson(it) }

    fun isLogin(): Boolean = !account?.token.isNullOrEmpty()

    companion object {
        private const val PREFS_NAME = "account"
        private const val KEY_ACCOUNT = "account"

        @get:JvmName("instance")
        val instance: AccountManager by lazy { AccountManager() }

        @JvmStatic
        fun get(): AccountManager = instance
    }
}
