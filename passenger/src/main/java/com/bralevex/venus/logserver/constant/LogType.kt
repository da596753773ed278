/*
 * Kinds of log entry: network-related ones and all others.
 */
package com.bralevex.venus.logserver.constant

enum class LogType {
    NetWork, Other
}
