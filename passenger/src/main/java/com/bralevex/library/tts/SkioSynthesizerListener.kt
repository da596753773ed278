package com.bralevex.library.tts

import com.baidu.tts.client.SpeechSynthesizerListener

/** Tells the executor when the engine is done with an utterance, so that it plays the next. */
class SkioSynthesizerListener(private val executor: SpeakTaskExecutor) : SpeechSynthesizerListener {

    override fun onSpeechStart(utteranceId: String) {
        TTSLogger.debug("speech start $utteranceId")
    }

    override fun onSpeechFinish(utteranceId: String) {
        executor.onSpeechFinish()
    }

    override fun onError(utteranceId: String, code: Int) {
        TTSLogger.error("speech error $utteranceId: $code")
        executor.onSpeechFinish()
    }
}
