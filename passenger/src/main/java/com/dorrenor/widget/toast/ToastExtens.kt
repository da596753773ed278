/*
 * Kotlin shortcuts to ToastHelper.show; toastText's JvmName avoids a JVM clash with
 * toast(String?).
 */
package com.dorrenor.widget.toast

import android.content.Context

fun toast(msg: String?) = ToastHelper.show(msg)

@JvmName("toastText")
fun String?.toast() = ToastHelper.show(this)

fun String?.showToast(type: Int = ToastUtil.TYPE_NORMAL) = ToastHelper.show(this, type)

fun Context.showToast(msg: String?) = ToastHelper.show(msg)

fun String?.toastWithType(type: Int) = ToastHelper.show(this, type)
