/*
 * Wraps a list of ValueWrapper items and works out its type per module through the supplied
 * typeComputer.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.builtins.u1f6d
import kotlin.reflect.jvm.internal.impl.descriptors.u1573
import kotlin.reflect.jvm.internal.impl.types.u62e

class ListValue(
    value: List<ValueWrapper<*>>,
    private val typeComputer: (module: u1573) -> u62e
) : ValueWrapper<List<ValueWrapper<*>>>(value) {
    override fun resolveType(module: u1573): u62e {
        val type = typeComputer(module)
        // Unless either u1f6d check accepts the type, u1f6d.Ꮎ is called on it; the same type is
        // returned in every case.
        if (!u1f6d.ᶢ(type) && !u1f6d.㵕(type)) {
            u1f6d.Ꮎ(type)
        }
        return type
    }
}
