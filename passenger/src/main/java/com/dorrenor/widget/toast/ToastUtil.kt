/*
 * Style constants and Java-callable entry points that forward to ToastHelper.show.
 */
package com.dorrenor.widget.toast

object ToastUtil {
    const val TYPE_NORMAL = 0
    const val TYPE_SUCCESS = 2
    const val TYPE_ERROR = 3

    @JvmStatic
    @JvmOverloads
    fun show(msg: String?, type: Int = TYPE_NORMAL) = ToastHelper.show(msg, type)

    /**
     * Same as show(msg, TYPE_ERROR).
     */
    @JvmStatic
    fun showError(msg: String?) = ToastHelper.show(msg, TYPE_ERROR)
}
