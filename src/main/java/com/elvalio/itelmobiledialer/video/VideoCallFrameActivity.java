/*
 * Hosts a video-call screen built in code: a full-screen SurfaceView whose holder events go to
 * VideoSurfaceCallback, with a grey 96 by 96 pixel camera switch button laid over it. The surface
 * view, camera id and rotation are static, so other classes in this package and its tests can
 * reach them. createEncoder builds an H.264 encoder at the stored width and height.
 * finishWithMessage is the shared way to close the screen with a toast.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.VideoCamera;
import com.elvalio.mobiledialer.mobile_dialer_1503215795018_67822.R;

public class VideoCallFrameActivity extends Activity {
    static int cameraId;
    static int cameraRotation = 90;
    static SurfaceView localSurfaceView;
    VideoCamera camera;
    MediaCodec encoder;
    int videoWidth = 320;
    int videoHeight = 240;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigning the static field inside setContentView means each new activity replaces the
        // view that other code sees.
        setContentView(localSurfaceView = new SurfaceView(this));
        localSurfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
        ImageView cameraSwitchButton = new ImageView(this);
        cameraSwitchButton.setId(R.id.cameraSwitchButton);
        cameraSwitchButton.setBackgroundColor(Color.GRAY);
        addContentView(cameraSwitchButton, new ViewGroup.LayoutParams(96, 96));
    }

    /**
     * Returns a started encoder, or null if creation, configuration or start throws, so callers
     * must check for null.
     */
    MediaCodec createEncoder() {
        try {
            MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
            codec.configure(MediaFormat.createVideoFormat("video/avc", videoWidth, videoHeight), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return codec;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The toast uses the application context, so it is not tied to the activity that is being
     * finished.
     */
    static void finishWithMessage(Activity activity, String message) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
