/*
 * A GLSurfaceView that draws camera preview frames through a CameraGLRenderer. setup must run
 * before feedFrame or display, because it creates the renderer and installs it with a GLES 2
 * context. feedFrame queues each frame on the renderer and requests a draw. On pause or detach, a
 * release task is queued for the GL thread while the view size is zeroed and the surface texture
 * released on the calling thread.
 */
package com.megvii.lv5.sdk.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.lv5.CameraGLRenderer;
import com.megvii.lv5.CameraGLRenderer.TextureReadyListener;
import com.megvii.lv5.PreviewCallback;
import com.megvii.lv5.ReleaseTask;

public class CameraGLSurfaceView extends GLSurfaceView {

    public CameraGLRenderer renderer;
    /**
     * The interface has no methods, so this is an empty instance that setup hands to the renderer.
     */
    public RenderCallback callback = new RenderCallback() {

    };
    public Context context;

    public TextureReadyListener textureListener;
    public PreviewCallback cameraCallback;


    public void setup(TextureReadyListener textureListener, PreviewCallback cameraCallback) {
        this.textureListener = textureListener;
        this.cameraCallback = cameraCallback;

        renderer = new CameraGLRenderer(null, null, textureListener, cameraCallback);
        renderer.renderCallback = callback;
        setPreserveEGLContextOnPause(true);
        // Must come before setRenderer, which GLSurfaceView requires.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public void feedFrame(byte[] data, int width, int height) {
        // NV21 frame size
        renderer.previewBuffer = new byte[width * height * 3 / 2];
        renderer.queuePreviewFrame(data, width, height, null);
        requestRender();
    }

    public CameraGLSurfaceView(Context context) {
        super(context);
        // Only the application context is kept, so the view holds no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
    }

    public CameraGLRenderer getCameraRender() {
        return renderer;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRenderer();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseRenderer();
    }

    /**
     * Runs on both pause and detach, so it can run twice; the renderer itself is kept.
     */
    public final void releaseRenderer() {
        if (renderer != null) {
            queueEvent(new ReleaseTask(renderer));
            renderer.viewWidth = 0;
            renderer.viewHeight = 0;
            SurfaceTexture texture = renderer.surfaceTexture;
            if (texture != null) {
                texture.release();
                // Nulled so a second release skips the texture.
                renderer.surfaceTexture = null;
            }
        }
    }

    public interface RenderCallback {
    }
}
