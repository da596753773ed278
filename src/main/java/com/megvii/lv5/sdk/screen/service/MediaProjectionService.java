/*
 * A bound service that holds a screen projection, its virtual display and a MediaRecorder, and
 * tears them down when it is destroyed. Binding hands out a binder that keeps only a weak
 * reference, so a client can get the service back without keeping it alive. On destroy, recording
 * is stopped first, which reports the video file to the listener, then the display is released,
 * the projection stopped and foreground status dropped.
 */
package com.megvii.lv5.sdk.screen.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.megvii.lv5.DetectListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class MediaProjectionService extends Service {
    /**
     * When true, onDestroy skips stopping the projection.
     */
    public boolean projectionStopped = false;
    public static final int DEFAULT_STATE = 0;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection = null;
    public VirtualDisplay virtualDisplay = null;
    public DisplayMetrics displayMetrics;
    public MediaRecorder mediaRecorder;
    public Activity activity;
    public boolean mediaRecorderEnable;
    public boolean recording;
    public File videoFile;
    public DetectListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder.
        return new ServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        stopRecording();
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        // The virtual display is released before the projection it draws from is stopped.
        if (mediaProjection != null && !projectionStopped) {
            mediaProjection.stop();
            mediaProjection = null;
            projectionStopped = false;
        }
        if (projectionManager != null) {
            projectionManager = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    public static class ServiceBinder extends Binder {
        public WeakReference<MediaProjectionService> service;
        public ServiceBinder(MediaProjectionService service){
            this.service = new WeakReference<MediaProjectionService>(service);
        }
    }
    /**
     * Returns at once unless a recorder exists and is recording, so a second call does nothing
     * because the recorder is nulled below.
     */
    public void stopRecording() {
        if (mediaRecorder == null) {
            return;
        }
        if (!recording) {
            return;
        }
        // 结束录制
        try {
            // If stop throws, the error is only printed; the finally block still resets and
            // releases the recorder.
            mediaRecorder.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mediaRecorder.reset();
            mediaRecorder.release();
        }
        mediaRecorder = null;
        if (listener != null) {
            // The listener gets the file even when stop failed.
            listener.onSuccess(videoFile);
        }
        // Clearing the file, flag and listener means the next recording needs them set again.
        this.videoFile = null;
        recording = false;
        listener = null;
    }
}
