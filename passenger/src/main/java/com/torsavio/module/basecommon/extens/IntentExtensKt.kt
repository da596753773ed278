/*
 * Intent helpers for activities: starting an explicit component, and reading string or Parcelable
 * extras with fallbacks when the intent or extra is absent.
 */
package com.torsavio.module.basecommon.extens

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity

fun Intent.startComponentActivity(context: Context, clazz: Class<*>){
    // Changes this intent in place, replacing any component it already named.
    component = ComponentName(context, clazz)
    context.startActivity(this)
}

fun <T: Parcelable> AppCompatActivity.getParcelableArrayListExtra(key:String): ArrayList<T>{
    // An absent intent or extra yields a new empty list rather than null.
    return intent
        ?.getParcelableArrayListExtra<T>(key)
        ?: arrayListOf<T>()
}

fun AppCompatActivity.getStringExtraOrDefault(key: String, default: String = ""): String{
    return intent?.getStringExtra(key) ?: default
}

/**
 * The same as [AppCompatActivity.getStringExtraOrDefault], with the activity as the first argument.
 */
@JvmName("getStringExtraOrDefaultOf")
fun getStringExtraOrDefault(activity: AppCompatActivity, key: String, default: String = ""): String =
    activity.getStringExtraOrDefault(key, default)

/**
 * Null when the intent or the extra is missing.
 */
fun AppCompatActivity.getStringExtra(key: String): String? = intent?.getStringExtra(key)

fun <T: Parcelable> AppCompatActivity.getRequiredParcelableExtra(key: String): T {
    // Unlike the other readers, an absent extra throws IllegalStateException.
    val data = intent?.getParcelableExtra<T>(key)
        ?: throw IllegalStateException("Parcelable data null")
    return data
}
