/*
 * Exposes DimensionUtils.dpToPx as a static JVM method on DpUtils.
 */
package com.bralevex.library

class DpUtils : DimensionUtils() {

    companion object {
        @JvmStatic
        fun dpToPx(dp: Float): Int {
            return DimensionUtils.dpToPx(dp)
        }
    }
}
