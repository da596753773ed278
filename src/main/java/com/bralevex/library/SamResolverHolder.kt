/*
 * Implements SamResolver, keeping the given receiver resolvers and a memo cache created by the
 * storage manager.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.u3ac1
import kotlin.reflect.jvm.internal.impl.types.u45c

class SamResolverHolder(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamResolver {

    private val cache: MemoCache<u3ac1, u45c?> =
        storageManager.createCache()
}
