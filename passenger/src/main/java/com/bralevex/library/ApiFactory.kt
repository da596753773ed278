package com.bralevex.library

import org.koin.core.context.GlobalContext

/**
 * Hands out the HTTP services. They are the single instances AppModules declares in Koin, so every
 * caller shares one Retrofit client.
 */
object ApiFactory {

    fun <T : Any> create(service: Class<T>): T = GlobalContext.get().get(service.kotlin, null, null)

    object ApiHost {
        fun <T : Any> api(service: Class<T>): T = create(service)
    }
}
