// Stands in for Baidu TTS's engine modes (a vendor speech engine that can't be had here).
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
