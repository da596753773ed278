package com.bralevex.library.util.encry

import java.security.MessageDigest

/**
 * Signs request parameters so the backend can tell they were not altered on the way.
 */
object HttpSignUtil {

    /**
     * Lower-case hex MD5 of the parameters sorted by name and joined as `k=v&k=v`.
     */
    fun getSign(params: Map<String, String>): String {
        val joined = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        val digest = MessageDigest.getInstance("MD5").digest(joined.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
