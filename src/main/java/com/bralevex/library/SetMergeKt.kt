package com.bralevex.library

/**
 * Merge multiple sets
 *
 * @return resulting set, or null if some set did not resolve
 */
fun Iterable<SetSource>.mergeSets(): Set<SetElement>? {
    val result = HashSet<SetElement>()
    // Returns null at the first set that fails to resolve and discards partial results. An empty
    // iterable gives an empty set.
    for (set in this) result += set.resolveSet() ?: return null
    return result
}
