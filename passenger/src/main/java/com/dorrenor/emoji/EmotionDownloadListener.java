/*
 * Callback notified when an emotion download completes with three string values or fails with one.
 */
package com.dorrenor.emoji;

public interface EmotionDownloadListener {
    void onEmotionDownloaded(String str, String str2, String str3);

    void onEmotionFailed(String str);
}
