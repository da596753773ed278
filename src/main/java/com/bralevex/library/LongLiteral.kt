/*
 * Holds a Long constant, printed as Kotlin source text and typed as the module's built-in long
 * type.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.u45c

class LongLiteral(value: Long) : ConstantValue<Long>(value) {

    override fun toString(): String {
        // For example, 5 prints as "5.toLong()".
        return value.toString() + ".toLong()"
    }

    override fun getType(module: ModuleDescriptor): u45c {
        return module.builtIns.longType
    }
}
