package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.u477d

/**
 * Decides whether a descriptor is accepted in the context of another one.
 */
interface AcceptPolicy {
    fun accepts(what: u477d, from: u477d): Boolean

    /**
     * Accepts every pair, whatever the two descriptors are.
     */
    object AcceptAll : AcceptPolicy {
        override fun accepts(what: u477d, from: u477d) = true
    }
}
