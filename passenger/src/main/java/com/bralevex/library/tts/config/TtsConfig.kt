package com.bralevex.library.tts.config

/**
 * How [com.bralevex.library.tts.SpeechManager] speaks: the system engine when [needNativeTts],
 * otherwise the offline engine with these credentials.
 */
class TtsConfig(
    var needNativeTts: Boolean = false,
    var debugMode: Boolean = false,
    var appId: String = "",
    var apiKey: String = "",
    var apiSecret: String = "",
    var ssh_sn: String = ""
)
