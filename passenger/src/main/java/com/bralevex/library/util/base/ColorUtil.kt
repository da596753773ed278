package com.bralevex.library.util.base

object ColorUtil {

    /** An ARGB colour int as `#RRGGBB`, or `#AARRGGBB` when it is not fully opaque. */
    @JvmStatic
    fun color2HexColor(color: Int): String {
        val alpha = color ushr 24
        return if (alpha == 0xFF) String.format("#%06X", color and 0xFFFFFF)
        else String.format("#%08X", color)
    }
}
