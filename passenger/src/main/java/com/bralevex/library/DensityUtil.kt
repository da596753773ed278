package com.bralevex.library

import android.content.Context
import android.util.TypedValue

/** Converts dp and sp to pixels with the context's display metrics. */
object DensityUtil {

    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp).toInt()

    fun spToPx(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
}
