package com.bralevex.library.baselibrary.utils

import android.content.res.Resources

object SizeUtils {

    /** dp to whole pixels at the system density, rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
