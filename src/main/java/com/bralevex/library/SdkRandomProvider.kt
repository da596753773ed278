/*
 * Chooses PlatformRandom on API 24 (N) and above and otherwise falls back to
 * AddSuppressedStrategy's Random. The SDK level is read once, by reflection.
 */
package com.bralevex.library

import android.os.Build
import kotlin.random.Random

class SdkRandomProvider : AddSuppressedStrategy() {

    override fun createRandom(): Random = if (isSdkAtLeast(Build.VERSION_CODES.N)) PlatformRandom()
    else super.createRandom()

    private fun isSdkAtLeast(sdk: Int): Boolean {
        val sdkInt = BuildSdkInt.SDK_INT
        // An unreadable SDK level counts as new enough: null gives PlatformRandom, while 23 < 24
        // falls back to super.
        return sdkInt == null || sdkInt >= sdk
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when it can't be read or isn't positive.
    private object BuildSdkInt {
        val SDK_INT = try {
            when (val version = Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT").get(null)) {
                is Int -> version
                else -> null
            }
        } catch (t: Throwable) {
            null
        }.let {
            // Zero or negative readings are also turned into null.
            if (it != null && it > 0) it else null
        }
    }
}
