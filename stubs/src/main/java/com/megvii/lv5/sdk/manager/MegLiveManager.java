// Stand-in for the Megvii FaceID liveness SDK's entry point (the SDK is native, needs a camera and
// Megvii's servers): reports the detection outcome that a run or test hands it.
package com.megvii.lv5.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MegLiveManager {
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    /** With no camera, detection times out (1018) unless a run or test says otherwise. */
    private static int detectCode = 1018;
    private static String detectMessage = "LIVENESS_TIME_OUT";

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    /** What the next detections report; 1000 is a captured live face. */
    public static void setDetectResult(int errorCode, String errorMessage) {
        detectCode = errorCode;
        detectMessage = errorMessage;
    }

    /** Prepares the bizToken's session, then reports the detection, both on the main thread. */
    public void startDetect(Context context, String bizToken, MegLiveDetectListener listener) {
        int code = detectCode;
        String message = detectMessage;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onPreDetectFinish(1000, "SUCCESS");
            listener.onDetectFinish(code, message, "0");
        });
    }
}
