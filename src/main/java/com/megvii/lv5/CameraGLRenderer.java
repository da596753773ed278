/*
 * Draws camera preview frames through OpenGL on a GLSurfaceView render thread. Each preview byte
 * array is copied into a shared buffer under a lock, processed by a task queued onto the GL
 * thread, and then drawn from the second of two textures when requestRender triggers onDrawFrame.
 * A surface size change rebuilds the coordinates, drawers, program, textures and SurfaceTexture.
 * Draws are blurred natively until two frames have followed the static capture flag.
 */
package com.megvii.lv5;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.megvii.lv5.lib.jni.MegBlur;
import com.megvii.lv5.sdk.view.CameraGLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/***
 * Renders camera preview frames into GL textures, blurring the first frames.
 */
public class CameraGLRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, CameraHelper.PreviewListener {
    public static interface TextureReadyListener {
        public void onTextureReady(SurfaceTexture texture);
    }

    public static interface GlViewHandle {
    }

    /**
     * Defaults until onSurfaceChanged replaces all four from CoordinateManager; render sizes set
     * the texture size, preview sizes feed the program and the frame processor.
     */
    public int renderWidth = 1080;
    public int renderHeight = 810;
    public int previewWidth = 1080;
    public int previewHeight = 810;
    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * Starts true so the first onSurfaceChanged runs full setup even if the size matches; cleared
     * after that.
     */
    public boolean needsInit = true;

    public Context context;
    public CameraParams cameraParams;

    public SurfaceTexture surfaceTexture;
    public TextureReadyListener textureListener;

    /**
     * Two texture names from createDefaultTexture; index 1 is blurred and drawn each frame, so
     * onDrawFrame needs a surface change first.
     */
    public int[] textureIds;

    public int programId = -1;

    public boolean mirrored = true;

    public boolean frontCamera = false;

    public FrameProcessor processor = new FrameProcessor();

    public CameraGLSurfaceView.RenderCallback glViewRef;
    public byte[] previewBuffer;

    public RenderHelper renderHelper;
    public FrameDrawer frameDrawer;

    /**
     * Static and volatile, so a write from another thread is seen on the next draw; each new
     * renderer resets it to false.
     */
    public static volatile boolean frameCaptured = false;

    public PreviewCallback errorCallback;

    public int frameCount = 0;

    public CameraGLRenderer(CameraParams params, GlViewHandle glView,
                            TextureReadyListener listener, PreviewCallback errorListener) {
        this.textureListener = listener;
        this.errorCallback = errorListener;
        this.context = SdkManager.getInstance().getContext();
        this.cameraParams = params;
        frameCaptured = false;
        frontCamera = VideoPacker.getInstance(context).isFrontCamera();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        try {
            // Skips the rebuild when the size is unchanged and setup has already run.
            if (viewWidth == width && viewHeight == height && !needsInit) {
                return;
            }
            viewWidth = 0;
            viewHeight = 0;

            if (null != surfaceTexture) {
                surfaceTexture.release();
                surfaceTexture = null;
            }

            if (needsInit) {
                needsInit = false;
            }

            viewWidth = width;
            viewHeight = height;

            CoordinateManager.instance.update(width, height, CameraPreviewSize.width, CameraPreviewSize.height);
            String desc = "onSurfaceChanged: CoordinateManager :" + CoordinateManager.instance.toString();

            renderWidth = (int) CoordinateManager.instance.WIDTH;
            renderHeight = (int) CoordinateManager.instance.HEIGHT;
            previewWidth = (int) CoordinateManager.instance.PREVIEW_W;
            previewHeight = (int) CoordinateManager.instance.PREVIEW_H;

            frameDrawer = new FrameDrawer(context);
            renderHelper = new RenderHelper(context);
            String info = "CameraGLRender: mRenderW = " + renderWidth
                    + ", mRenderH = " + renderHeight;
            glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            glEnable(GL10.GL_DEPTH_TEST);

            // Width and height are passed swapped here and in the two calls below, e.g. a render
            // size of 1080 by 810 gives textures 810 wide and 1080 high.
            RenderSetup.instance.configure(context, renderHeight, renderWidth);

            programId = GlHelper.create(previewHeight, previewWidth);

            createDefaultTexture(renderHeight, renderWidth);

            if (null != surfaceTexture) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(10);

            // The listener gets the new SurfaceTexture; a failure there is printed and setup
            // continues.
            if (null != textureListener) {
                try {
                    textureListener.onTextureReady(surfaceTexture);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            frameDrawer.init();
            renderHelper.init();
            glViewport(0, 0, width, height);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // Trace: while frameCaptured is false the count stays 0 and every frame is blurred;
            // the first draw after it turns true counts 1 and still blurs, the second counts 2 and
            // blurs no more.
            if (frameCaptured) {
                frameCount++;
            }

            // Blur until two frames have been counted after capture
            if (frameCount < 2) {
                BlurEngine blurEngine = BlurEngine.Holder.INSTANCE;
                int textureId = textureIds[1];
                long handle = blurEngine.nativeBlur.handle;
                // A zero native handle skips the blur but the frame is still drawn.
                if (handle != 0L) {
                    MegBlur.nativeProcess(handle, programId, textureId);
                }
            }

            // Depth testing was enabled during setup, so it and the other tests are turned off
            // before the full-view draw.
            glDisable(GL10.GL_DEPTH_TEST);
            glDisable(GL10.GL_STENCIL_TEST);
            glDisable(GL10.GL_SCISSOR_TEST);
            glDisable(GL10.GL_CULL_FACE);
            glViewport(0, 0, viewWidth, viewHeight);
            frameDrawer.draw(textureIds[1], mirrored);
            glFlush();// Flushes all buffers in the pipeline.
            // glFinish waits until all issued GL commands have completed before returning.
            glFinish();
        } catch (Throwable e) {
            // Any failure while drawing goes to the error callback, if one is set, instead of
            // propagating to the GL thread.
            PreviewCallback callback = errorCallback;
            if (null != callback) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }

    /**
     * Allocates two RGBA textures with linear filtering and edge clamping; null data to
     * glTexImage2D reserves storage without uploading pixels.
     */
    private void createDefaultTexture(int width, int height) {
        int[] arrayOfInt = new int[2];
        glGenTextures(2, arrayOfInt, 0);

        for (int i = 0; i < 2; i++) {
            glBindTexture(GL10.GL_TEXTURE_2D, arrayOfInt[i]);
            glTexParameterf(GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            glTexParameterf(GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            glTexParameterf(GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            glTexParameterf(GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

            glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0,
                    GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
        }

        textureIds = arrayOfInt;
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Uses the configured camera size; GLSurfaceView runs queued events before drawing, so the
        // processing task runs first.
        queuePreviewFrame(data, cameraParams.width, cameraParams.height, camera);
        glViewRef.requestRender();
    }

    public final void queuePreviewFrame(byte[] data, final int width, final int height, final Camera camera) {
        if (null == glViewRef) {
            return;
        }
        // previewBuffer must be at least data.length long, or this throws. The GL thread reads it
        // under the same lock, so a new frame never overwrites one still being processed.
        synchronized (previewBuffer) {
            System.arraycopy(data, 0, previewBuffer, 0,
                    data.length);
        }

        {
            // Queued to the GL thread because processing uses programId, which belongs to that
            // thread's GL context.
            Runnable execution = new Runnable() {
                @Override
                public void run() {
                    // Reads the preview size when the task runs, so a surface change in between is
                    // picked up.
                    processor.previewHeight = previewHeight;
                    processor.previewWidth = previewWidth;
                    synchronized (previewBuffer) {
                        processor.process(previewBuffer,
                                programId, width, height, mirrored, 0.0f, 0.0f, frontCamera);
                    }
                }
            };
            glViewRef.queueEvent(execution);
        }
    }
}
