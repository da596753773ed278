/*
 * Turns music-stream volume-change broadcasts into listener callbacks: a volume above 0 calls
 * onVolumeUp and exactly 0 calls onVolumeMuted. The receiver is an inner class so it can reach
 * this helper's listener.
 */
package com.torsavio.module.business.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

class VolumeChangeHelper {
    var listener: VolumeChangeListener? = null
    private val audioManager: AudioManager? = null

    companion object

    inner class VolumeBroadCastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("android.media.VOLUME_CHANGED_ACTION" == intent?.action) {
                if (intent?.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                    // Falls back to the context's AudioManager when the field is null; if neither
                    // is available, volume is -1 and no callback runs.
                    val volume = (audioManager ?: context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
                        ?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: -1
                    // Lowering the volume from 5 to 4 still calls onVolumeUp.
                    if (volume > 0) {
                        listener?.onVolumeUp()
                    } else if (volume == 0) {
                        listener?.onVolumeMuted()
                    }
                }
            }
        }
    }

    interface VolumeChangeListener {
        fun onVolumeUp()
        fun onVolumeMuted()
    }
}
