/*
 * Optional setup hooks for two map SDKs, both empty by default.
 */
package com.torsavio.library.map.control

import android.content.Context

interface IInit<KEY> {
    fun initBdSDK(ctx: Context, keyInfo: KEY, openLog: Boolean) {}
    fun initTtSDK(ctx: Context, deviceId: String) {}
}
