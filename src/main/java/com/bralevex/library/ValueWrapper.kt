/*
 * Base wrapper whose equality, hash and text all come from the wrapped value.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.u1573
import kotlin.reflect.jvm.internal.impl.types.u62e

/**
 * Value wrapper where equality is by the wrapped value
 */
abstract class ValueWrapper<T>(open val value: T) {
    override fun equals(other: Any?): Boolean {
        // Any two ValueWrapper instances with equal values are equal, even when they are different
        // subclasses.
        return (this === other) || value == (other as? ValueWrapper<*>)?.value
    }

    override fun hashCode() = value.hashCode()

    override fun toString() = value.toString()

    abstract fun resolveType(descriptor: u1573): u62e?
}
