/*
 * Drives the surface callback that VideoCallFrameActivity registers through a full create, change
 * and destroy cycle under Robolectric. It expects the shared camera to open on creation without
 * finishing the activity, the surface view to sit on top after a change, and the camera to close
 * on destruction.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;

import com.elvalio.itelmobiledialer.customview.VideoCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceCallbackTest {
    @Test
    public void cameraFollowsSurface() {
        VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        SurfaceHolder holder = VideoCallFrameActivity.localSurfaceView.getHolder();
        // Takes the first callback on Robolectric's fake holder; the steps below must run in
        // order, since the destroy check depends on the camera opened at creation.
        SurfaceHolder.Callback callback = shadowOf(VideoCallFrameActivity.localSurfaceView)
                .getFakeSurfaceHolder().getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        assertTrue(VideoCamera.isCameraOpen());
        assertFalse(activity.isFinishing());
        // The 320 by 240 size matches the activity's default video width and height.
        callback.surfaceChanged(holder, 0, 320, 240);
        assertTrue(VideoCallFrameActivity.localSurfaceView.isZOrderedOnTop());
        callback.surfaceDestroyed(holder);
        assertFalse(VideoCamera.isCameraOpen());
    }
}
