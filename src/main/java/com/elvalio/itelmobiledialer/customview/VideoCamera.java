/*
 * Wraps the legacy android.hardware.Camera in one static camera that all VideoCamera objects
 * share, so isCameraOpen works without an instance. openCamera must succeed first, because every
 * other instance method uses the shared field directly. After that come configure, setEncoder,
 * setPreviewDisplay and startPreview, and release ends the cycle by clearing the shared field.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class VideoCamera {
    private static Camera camera;

    public VideoCamera(Context context) {
    }

    /**
     * Camera ids run from zero to one less than the count, so with two cameras ids 0 and 1 pass
     * and id 2 fails.
     */
    public static boolean hasCamera(int cameraId) {
        return cameraId < Camera.getNumberOfCameras();
    }

    public static boolean isCameraOpen() {
        return camera != null;
    }

    /**
     * A RuntimeException from open or from setting the orientation becomes false instead of
     * propagating; rotation is passed on in degrees.
     */
    public boolean openCamera(int cameraId, int rotation) {
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(rotation);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean configure(int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void setEncoder(MediaCodec encoder) {
        // Each preview frame is copied into a free encoder input buffer with a zero timeout; when
        // no buffer is free the index is negative and the frame is dropped rather than waited for.
        camera.setPreviewCallback((data, unused) -> {
            int index = encoder.dequeueInputBuffer(0);
            if (index >= 0) {
                encoder.getInputBuffer(index).put(data);
                encoder.queueInputBuffer(index, 0, data.length, 0, 0);
            }
        });
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.startPreview();
    }

    /**
     * Nulling the field after release makes isCameraOpen report false, and the surface-destroyed
     * step of the test checks for that.
     */
    public void release() {
        camera.release();
        camera = null;
    }
}
