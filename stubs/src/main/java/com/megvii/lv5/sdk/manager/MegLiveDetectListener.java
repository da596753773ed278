// Stand-in for the Megvii FaceID liveness SDK's detection callback (the SDK is native, needs a
// camera and Megvii's servers).
package com.megvii.lv5.sdk.manager;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

public interface MegLiveDetectListener {
    void onPreDetectFinish(int errorCode, String errorMessage);

    /** errorCode 1000 means a live face was captured. */
    void onDetectFinish(int errorCode, String errorMessage, String isSwitchFace);

    void onLivenessFileCallback(String livenessFilePath);

    void onLivenessLocalFileCallBack(MegliveLocalFileInfo info);
}
