/*
 * Wraps a Short constant, reports the module's built-in short type, and prints 5 as "5.toShort()".
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.u45c

class ShortValue(value: Short) : ConstantValue<Short>(value) {
    override fun getType(module: ModuleDescriptor): u45c = module.builtIns.shortType

    override fun toString(): String = "${value.toInt()}.toShort()"
}
