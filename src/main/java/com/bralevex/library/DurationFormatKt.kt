package com.bralevex.library

/**
 * Format a duration given in nanoseconds as µs, ms, or s
 *
 * @return string right-aligned to six characters
 */
fun formatDuration(ns: Long): String {
    // Rounds half away from zero, and a value switches unit before it would round to 1000, e.g.
    // 999_500 ns gives "1 ms".
    val formatted = when {
        ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s " // s
        ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms" // ms
        ns <= 0 -> "${(ns - 500) / 1_000} µs" // µs
        ns < 999_500 -> "${(ns + 500) / 1_000} µs" // µs
        ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms" // ms
        else -> "${(ns + 500_000_000) / 1_000_000_000} s " // s
    }
    // Left-padded to six characters; the trailing space after "s" keeps the units equally wide.
    return String.format("%6s", formatted)
}

/**
 * Log the entry with its source and the tag at FINE level
 */
private fun logLine(entry: LogEntry, source: LogSource, tag: String) {
    LogConfig.logger.fine("${source.name} ${String.format("%-22s", tag)}: ${entry.name}")
}

/**
 * Log this entry with its source and the tag
 */
fun LogEntry.log(source: LogSource, tag: String) {
    logLine(this, source, tag)
}
