/*
 * Severity levels for log entries; ordinals follow declaration order, NORMAL first.
 */
package com.bralevex.venus.logserver.constant

enum class LogLevel {
    NORMAL, WARN, ERROR
}
