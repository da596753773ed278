/*
 * No-op Intent handler: invoke receives the Intent and returns without using it.
 */
package com.torsavio.module.basecommon.utils.result

import android.content.Intent

internal object RegisterForActivityResultCallback2 : (Intent) -> Unit {
    override fun invoke(it: Intent) {
    }
}
