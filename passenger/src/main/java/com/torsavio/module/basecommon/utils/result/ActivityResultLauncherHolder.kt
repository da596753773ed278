/*
 * Registers one launcher per holder and routes every result through a replaceable callback, so
 * callers pass a fresh callback with each launch rather than at registration.
 */
package com.torsavio.module.basecommon.utils.result

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.activity.result.contract.ActivityResultContract

class ActivityResultLauncherHolder<I, O>(activityResultCaller: ActivityResultCaller, activityResultContract: ActivityResultContract<I, O>) {
    /**
     * While null, incoming results are dropped by the forwarding lambda.
     */
    private var callback: ActivityResultCallback<O>? = null
    /**
     * Must be built before the caller is STARTED. Results go to the latest callback passed to
     * launch.
     */
    private val launcher: ActivityResultLauncher<I>? = activityResultCaller.registerForActivityResult(activityResultContract) { callback?.onActivityResult(it) }

    fun launch(input: I, options: ActivityOptionsCompat?, callback: ActivityResultCallback<O>?) {
        // Stored before launching so the later result reaches this call's callback.
        this.callback = callback
        launcher?.launch(input, options)
    }
}
