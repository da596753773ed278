/*
 * A three-level logging sink that IOverlayManager exposes through getLogger.
 */
package com.torsavio.library.map.log

interface Logger {
    fun error(msg: String)

    fun log(msg: String)

    fun warn(msg: String)
}
