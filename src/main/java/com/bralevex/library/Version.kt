/*
 * Numeric version with a 1.0.7 baseline constant and a binary stream reader.
 */
package com.bralevex.library

import java.io.DataInputStream
import java.io.InputStream

/**
 * Version given as a sequence of numbers
 */
class Version(vararg numbers: Int) : VersionBase(*numbers) {

    companion object {

        @JvmField
        val V1_0_7 = Version(1,0,7)

        @JvmField
        val EMPTY = Version()

        /**
         * Reads a big-endian int count and then that many ints. For example, 3,1,0,7 gives 1.0.7,
         * and a count of zero or less gives a version with no numbers.
         */
        fun read(stream: InputStream): Version {
            val input = DataInputStream(stream)
            val length = input.readInt()
            val data = (1..length).map { input.readInt() }
            return Version(*data.toIntArray())
        }
    }

    /**
     * Checks this version against [V1_0_7]
     */
    override fun isAtLeastBaseVersion(): Boolean {
        return isAtLeast(V1_0_7)
    }

}
