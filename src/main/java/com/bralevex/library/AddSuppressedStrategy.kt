@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bralevex.library

import kotlin.internal.PlatformImplementations

/**
 * A [PlatformImplementations] which uses the [Throwable.addSuppressed]
 * mechanism when the Android API level is 19 or higher, or cannot be determined.
 */
open class AddSuppressedStrategy : @Suppress("DEPRECATION_ERROR") PlatformImplementations() {

    /**
     * Initialized once on first access, so the reflective lookup runs once.
     */
    private object SdkVersion {
        // Read reflectively; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = try { Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int ?: 0 } catch (ignored: Throwable) { null }.let { if ((it ?: 0) > 0) it else null }
    }

    /**
     * An unknown SDK level, as on a plain JVM, counts as new enough.
     */
    private fun isSdkAtLeast(version: Int): Boolean = SdkVersion.sdkInt.let { it == null || it >= version }

    public override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed is available on Android from API 19; older levels fall back to
        // the base behaviour.
        if (isSdkAtLeast(19))
            cause.addSuppressed(exception)
        else
            super.addSuppressed(cause, exception)
    }
}
