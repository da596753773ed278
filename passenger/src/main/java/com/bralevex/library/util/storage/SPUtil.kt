/*
 * Keeps small values in one private SharedPreferences file, named after the package plus
 * `_preferences` and opened from the application context.
 */
package com.bralevex.library.util.storage

import android.content.Context
import android.content.SharedPreferences
import com.bralevex.library.baselibrary.base.BaseApplication

/**
 * Small values kept in the app's default preferences file.
 */
object SPUtil {

    /**
     * The file is opened on the first get or put, not when the object loads, so the application
     * context is read at that moment.
     */
    private val prefs: SharedPreferences by lazy {
        val context = BaseApplication.appContext
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun putString(key: String, value: String?) {
        // apply() writes to disk asynchronously; passing a null value removes the key.
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }
}
