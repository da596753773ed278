// Stand-in for the Megvii FaceID liveness SDK's local-recording info (the SDK is native, needs a
// camera and Megvii's servers). The stand-in records nothing, so it carries nothing.
package com.megvii.lv5.sdk.bean;

public class MegliveLocalFileInfo {
}
