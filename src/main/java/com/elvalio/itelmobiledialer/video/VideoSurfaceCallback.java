/*
 * Ties the local camera preview and the video encoder to the life of a surface, working on the
 * camera and encoder fields of the activity it was built with. When the surface is created, it
 * opens and configures a camera only if none is open, builds an encoder, attaches it to the camera
 * and starts the preview. Any failure on that path finishes the activity. When the surface is
 * destroyed, it releases the camera and then stops and releases the encoder.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.VideoCamera;
import com.elvalio.mobiledialer.mobile_dialer_1503215795018_67822.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoCallFrameActivity activity;

    VideoSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.i("encodingCallback", "surfaceCreated");
        // An already open camera is reused, so a recreated surface skips opening and configuring
        // and goes straight to building an encoder.
        if (this.activity.camera == null || !VideoCamera.isCameraOpen()) {
            this.activity.camera = new VideoCamera(this.activity.getApplicationContext());
            // Use camera 1 when the device has it; otherwise fall back to camera 0 and hide the switch button
            if (VideoCamera.hasCamera(1)) {
                VideoCallFrameActivity.cameraId = 1;
            } else {
                VideoCallFrameActivity.cameraId = 0;
                this.activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
            // Opening and configuring must both succeed before encoding starts; either failure
            // finishes the activity and returns, so no encoder is built for an unusable camera.
            if (!this.activity.camera.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraRotation)) {
                Log.e("Camera", "Failed to open camera");
                this.activity.finish();
                return;
            } else if (!this.activity.camera.configure(this.activity.videoWidth, this.activity.videoHeight)) {
                Log.e("Camera", "Failed to access camera");
                this.activity.finish();
                return;
            }
        }
        // A new encoder is built on every surface creation, including when the camera was reused.
        this.activity.encoder = this.activity.createEncoder();
        if (this.activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(this.activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            this.activity.finish();
            return;
        }
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
        // The encoder and display are attached before startPreview, and an exception from any of
        // the three steps finishes the activity.
        try {
            this.activity.camera.setEncoder(this.activity.encoder);
            this.activity.camera.setPreviewDisplay(surfaceHolder);
            this.activity.camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.finish();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Each surface change sets the local preview to draw above the other surfaces in the
        // window.
        VideoCallFrameActivity.localSurfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        try {
            // Both fields are checked for null because surfaceCreated can return before it assigns
            // an encoder.
            if (this.activity.camera != null) {
                this.activity.camera.release();
            }
            if (this.activity.encoder != null) {
                this.activity.encoder.stop();
                this.activity.encoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while releasing ends the activity through finishWithMessage with an
            // empty message.
            VideoCallFrameActivity.finishWithMessage(this.activity, "");
        }
    }
}
