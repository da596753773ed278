package com.bralevex.library.http.util

/**
 * The clock that request timestamps are taken from.
 */
enum class VenusTimeManager {
    INSTANCE;

    /**
     * Epoch milliseconds. Nothing learns the server's clock, so this is the device's time.
     */
    fun getServerTime(): Long = System.currentTimeMillis()
}
