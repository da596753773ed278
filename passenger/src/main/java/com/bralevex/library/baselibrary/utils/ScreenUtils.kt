package com.bralevex.library.baselibrary.utils

import android.content.Context

object ScreenUtils {

    /** The width of the screen in pixels, in the current orientation. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
