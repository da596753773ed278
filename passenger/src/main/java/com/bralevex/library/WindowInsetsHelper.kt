/*
 * Thin wrappers over androidx.core's window-insets API. SystemInsets.Type forwards the status and
 * navigation bar type masks, and WindowInsetsHelper turns a window into a Controller that shows
 * bars and sets their icon appearance. Get the controller through getInsetsController, which
 * returns null when androidx gives none.
 */
package com.bralevex.library

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** The inset types, as androidx's WindowInsetsCompat.Type gives them. */
object SystemInsets {
    object Type {
        fun statusBars() = WindowInsetsCompat.Type.statusBars()
        fun navigationBars() = WindowInsetsCompat.Type.navigationBars()
    }
}

/**
 * Edge-to-edge layout and the bars' icon appearance on API 30+, over androidx.core.
 */
object WindowInsetsHelper {

    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
    }

    fun getInsetsController(window: Window, view: View): Controller? =
        WindowCompat.getInsetsController(window, view)?.let { Controller(it) }

    class Controller(private val controller: WindowInsetsControllerCompat) {
        /**
         * types is a bit mask such as SystemInsets.Type.statusBars(), or several types or-ed
         * together.
         */
        fun show(types: Int) = controller.show(types)

        /** Light bars carry dark icons. */
        fun setLightStatusBars(light: Boolean) {
            controller.isAppearanceLightStatusBars = light
        }

        fun setLightNavigationBars(light: Boolean) {
            controller.isAppearanceLightNavigationBars = light
        }
    }
}
