/*
 * Routes speech either to the Android system TextToSpeech engine or to the SpeechSynthesizer SDK
 * in offline mode, chosen by the shared TtsConfig flag needNativeTts. init must run first: it
 * either builds the system engine, or configures the SDK and a SpeakTaskExecutor, switching the
 * flag to the system engine when SDK initialization reports an error code or throws. speak then
 * reads the same flag to pick a path, and the pause, resume, stop and barrier calls forward to the
 * executor and SDK.
 */
package com.bralevex.library.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.TtsMode
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.tts.config.TtsConfig
import java.util.Locale

object SpeechManager {
    private var mSpeechSynthesizer: SpeechSynthesizer? = null
    private var mSpeechExecutor: SpeakTaskExecutor? = null
    private var mConfig: TtsConfig? = null
    private val ttsMode = TtsMode.OFFLINE
    private var mRetryTTSConnectTimes = 0 // 重试次数
    private val TTS_ERROR_CODE_START = -117 // tts初始化错误码
    private val TTS_ERROR_CODE_END = -100 // tts初始化结束错误码
    private var textToSpeech: TextToSpeech? = null
    private const val RETRY_TIMES = 5

    /**
     * Creates the system engine asynchronously, so the listener runs later; onInitError fires when
     * the engine reports failure or when Chinese language data is missing or unsupported.
     */
    private fun initTextToSpeech(context: Context, onInitError : () -> (Unit)) {

        textToSpeech = TextToSpeech(
            context, TextToSpeech.OnInitListener { status ->
                if (status == TextToSpeech.SUCCESS) {
                    val supported = textToSpeech?.setLanguage(Locale.CHINESE)
                    if (supported != TextToSpeech.LANG_MISSING_DATA && supported != TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("initTtsNative", "init success")
                    } else {
                        Log.d("initTtsNative", "init fail")
                        onInitError.invoke()
                    }
                } else {
                    Log.d("initTtsNative", "init fail")
                    onInitError.invoke()
                }
            })
    }

    /**
     * 初始化
     * config: 初始化配置
     */
    fun init(context: Context, config: TtsConfig, onInitError: () -> Unit) {
        try {
            // Stored before either branch so that speak and the fallbacks below can read and flip
            // needNativeTts.
            mConfig = config
            if (config?.needNativeTts == true) {
                initTextToSpeech(context, onInitError)
            } else {
                TTSLogger.init("SpeechManager", config.debugMode)
                mSpeechSynthesizer = SpeechSynthesizer.getInstance()
                mSpeechSynthesizer?.setContext(context)
                mSpeechExecutor = SpeakTaskExecutor.newInstance()
                // The listener gets the same executor that speak feeds, so synthesizer callbacks
                // reach that executor.
                mSpeechSynthesizer?.setSpeechSynthesizerListener(SkioSynthesizerListener(mSpeechExecutor!!))

                // set your app id api key and secret key here
                mSpeechSynthesizer?.setAppId(config.appId)
                mSpeechSynthesizer?.setApiKey(config.apiKey, config.apiSecret)
                mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_AUTH_SN, config.ssh_sn)

                // set your speaker
                mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
                // Here you can set the broadcast volume.
                mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_VOLUME, "9")
                // you can set the broadcast speed
                mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEED, "5")
                // you can set the tone
                mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_PITCH, "5")
                // Full offline use case preparation
                val offlineResource = OfflineResource(context)
                // Points the synthesizer at the text and speech model files resolved by
                // OfflineResource before initTts is called.
                mSpeechSynthesizer?.setParam(
                    SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                    offlineResource.getTextFilename()
                )
                mSpeechSynthesizer?.setParam(
                    SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                    offlineResource.getModelFilename()
                )
                mSpeechSynthesizer?.setParam(
                    SpeechSynthesizer.PARAM_MIX_MODE,
                    SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE
                )
                //Initialize with context and ttsMode
                val result: Int? = mSpeechSynthesizer?.initTts(ttsMode)
                TTSLogger.debug("initTts code:$result")
                // A code inside -117..-100 inclusive counts as an init failure. For example, -110
                // with the counter at 0 flips needNativeTts, starts the system engine and leaves
                // the counter at 1. Once the counter reaches RETRY_TIMES (5), this fallback is
                // skipped.
                if (result != null && IntRange(TTS_ERROR_CODE_START.toInt(), TTS_ERROR_CODE_END.toInt()).contains(result) && mRetryTTSConnectTimes < RETRY_TIMES) {
                    // tts初始化失败，使用系统tts
                    mConfig?.needNativeTts = true
                    initTextToSpeech(context, onInitError)
                    mRetryTTSConnectTimes++
                    TTSLogger.debug("Retry tts connect ：" + mRetryTTSConnectTimes)
                }
            }
        } catch (t: Throwable) {
            // 使用系统tts
            mConfig?.needNativeTts = true
            initTextToSpeech(context, onInitError)
            t.printStackTrace()
        }
    }

    /**
     * 生成语音并播放
     * text: 播放的文字
     * scene： 语音场景
     * priority： 优先级
     */
    @JvmOverloads
    fun speak(text: String, scene: Scene, priority: Int = SpeechTask.LEVEL_NORMAL) {
        // The path is decided on each call from the flag, so it follows any fallback made during
        // init.
        if (mConfig?.needNativeTts == true) {
            textToSpeech!!.speak(
                text,
                if (priority == SpeechTask.LEVEL_NORMAL) TextToSpeech.QUEUE_ADD else TextToSpeech.QUEUE_FLUSH,
                null,
                "1"
            )
        } else {
            TTSLogger.debug(text)
            // On the SDK path, text, priority and scene go to the executor rather than straight to
            // the synthesizer.
            mSpeechExecutor?.onSpeechCreate(text, priority, scene)
        }
    }

    fun clearBarrierForScene(scene: Scene) {
        mSpeechExecutor?.clearBarrierForScene(scene)
    }

    /**
     * 释放资源
     */
    fun release() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        // The system engine is shut down in every case, but the executor and synthesizer
        // references are cleared only when the SDK's release returns 0.
        val result: Int? = mSpeechSynthesizer?.release()
        if (result == 0) {
            mSpeechExecutor?.onRelease()
            mSpeechExecutor = null
            mSpeechSynthesizer = null
        }
        TTSLogger.debug("releaseTts code:$result")
    }

    /**
     * 暂停播放
     */
    fun pause() {
        // Only the executor and SDK are paused; the system engine is not touched here.
        mSpeechExecutor?.onPause()
        mSpeechSynthesizer?.pause()
    }

    /**
     * 继续播放
     */
    fun resume() {
        mSpeechExecutor?.onResume()
        mSpeechSynthesizer?.resume()
    }

    /**
     * 停止播放
     */
    fun stop() {
        textToSpeech?.stop()
        mSpeechExecutor?.onStop()
        mSpeechSynthesizer?.stop()
    }


    fun synthesize(text: String) {
        // Synthesizes directly on the SDK, bypassing the executor; it does nothing when the SDK
        // was never set up.
        mSpeechSynthesizer?.synthesize(text)
    }

    /**
     * 设置场景阻碍, 即将播放的同场景的播报取消
     */
    fun setBarrierForScene(scene: Scene) {
        mSpeechExecutor?.setBarrierForScene(scene)
    }
}
