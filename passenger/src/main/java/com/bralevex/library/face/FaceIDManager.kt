package com.bralevex.library.face

import android.app.Activity
import com.megvii.lv5.sdk.manager.MegLiveDetectListener
import com.megvii.lv5.sdk.manager.MegLiveManager

/**
 * Runs Megvii's liveness check for a business token the backend issued; the SDK reports the
 * pre-detect step and the detection result to [MegLiveDetectListener].
 */
object FaceIDManager {

    @JvmStatic
    fun startDetect(activity: Activity, bizToken: String, listener: MegLiveDetectListener) {
        MegLiveManager.getInstance().startDetect(activity, bizToken, listener)
    }
}
