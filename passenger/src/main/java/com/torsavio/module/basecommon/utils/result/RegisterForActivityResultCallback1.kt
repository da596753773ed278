/*
 * Intent handler whose invoke ignores its argument and does nothing.
 */
package com.torsavio.module.basecommon.utils.result

import android.content.Intent

internal object RegisterForActivityResultCallback1 : (Intent) -> Unit {
    override fun invoke(it: Intent) {
    }
}
