/*
 * Single-method listener that hands an integer result code back to its caller.
 */
package com.torsavio.module.basecommon.tcp

interface IntCallback {
    fun onResult(code: Int)

    companion object
}
