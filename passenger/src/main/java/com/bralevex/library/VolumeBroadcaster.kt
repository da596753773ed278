/*
 * Reads the current and maximum music-stream volume from AudioManager and broadcasts an integer
 * "volume" extra. The value of that extra depends on how full the stream is.
 */
package com.bralevex.library

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.bralevex.library.baselibrary.base.BaseApplication

object VolumeBroadcaster {

    /**
     * 通知媒体音量变化
     */
    fun broadcastVolumeLevel() {
        var audioManager = BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble()
        // This gives a ratio in 0..1. For example, 4 of 15 is about 0.27, which is below 0.3, so 7
        // is sent; 5 of 15 is about 0.33, so 6 is sent.
        val v = volume / max
        val intent = Intent()
        intent.action = "cn.skio.ldcx.driver.action.media_volume_changed"
        if (v < 0.3) {
            intent.putExtra("volume", 7)
        } else {
            intent.putExtra("volume", 6)
        }
        BaseApplication.appContext.sendBroadcast(intent)
    }

}
