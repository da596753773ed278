package com.bralevex.library

import android.content.Context
import com.torsavio.module.business.location.TLocationManager

/** Starts the third-party SDK wrappers the app uses. */
object SdkInitializer {
    fun init(context: Context) {
        // TLocationManager keeps the first context it is given; hand it the application's so it
        // never holds on to a screen.
        TLocationManager.getInstance(context.applicationContext)
    }
}
