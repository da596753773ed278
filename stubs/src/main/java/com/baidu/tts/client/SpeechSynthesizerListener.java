// Stands in for Baidu TTS's synthesizer listener (a vendor speech engine that can't be had here).
package com.baidu.tts.client;

/** Told when an utterance starts and finishes playing, or fails. */
public interface SpeechSynthesizerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, int code);
}
