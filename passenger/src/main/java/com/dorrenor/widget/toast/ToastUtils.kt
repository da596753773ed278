/*
 * Java-callable forwards to ToastHelper.show; both methods behave alike.
 */
package com.dorrenor.widget.toast

object ToastUtils {
    @JvmStatic
    fun show(msg: String?) = ToastHelper.show(msg)

    @JvmStatic
    fun showShort(msg: String?) = ToastHelper.show(msg)
}
