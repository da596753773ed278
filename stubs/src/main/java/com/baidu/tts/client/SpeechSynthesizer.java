// Stands in for Baidu TTS's SpeechSynthesizer (a vendor speech engine that can't be had here).
package com.baidu.tts.client;

import android.content.Context;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline speech engine. It starts ({@link #initTts}) only with an app id, an API key and
 * both offline model files present; otherwise it answers an init error code (-100 no credentials,
 * -101 a model file missing). Started, it "plays" each utterance by adding its text to
 * {@link #spoken} and telling the listener it started and finished.
 */
public class SpeechSynthesizer {

    public static final String PARAM_AUTH_SN = "auth_sn";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "high_speed_synthesize";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    /** The texts played, in order. */
    public final List<String> spoken = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private boolean started;
    private boolean paused;
    private int nextUtterance;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized int initTts(TtsMode mode) {
        if (isEmpty(appId) || isEmpty(apiKey)) return -100;
        if (!exists(params.get(PARAM_TTS_TEXT_MODEL_FILE)) || !exists(params.get(PARAM_TTS_SPEECH_MODEL_FILE))) return -101;
        started = true;
        return 0;
    }

    public int speak(String text) {
        return play(text);
    }

    public int synthesize(String text) {
        return play(text);
    }

    private int play(String text) {
        String id;
        synchronized (this) {
            if (!started) return -1;
            if (paused) return -2;
            id = String.valueOf(nextUtterance++);
            spoken.add(text);
        }
        if (listener != null) {
            listener.onSpeechStart(id);
            listener.onSpeechFinish(id);
        }
        return 0;
    }

    public synchronized int pause() {
        paused = true;
        return 0;
    }

    public synchronized int resume() {
        paused = false;
        return 0;
    }

    public int stop() {
        return 0;
    }

    public synchronized int release() {
        started = false;
        listener = null;
        return 0;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }
}
