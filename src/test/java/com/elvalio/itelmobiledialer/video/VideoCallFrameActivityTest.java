/*
 * Registers a shadow camera with id 0, starts the activity, then takes one callback from the
 * surface's fake holder. It drives that callback through created, changed and destroyed, checking
 * the activity's state after each step.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.moittry_ltd.m_dialer_24576.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {

    @Test
    public void surfaceRunsCameraAndEncoder() {
        // Without this, the shadow reports no cameras.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        SurfaceHolder.Callback callback = shadowOf(VideoCallFrameActivity.surfaceView).getFakeSurfaceHolder().getCallbacks().iterator().next();
        // After creation the switch button must be hidden, the encoder made and the activity still
        // running.
        callback.surfaceCreated(null);
        assertEquals(View.GONE, activity.findViewById(R.id.cameraSwitchButton).getVisibility());
        assertNotNull(activity.encoder);
        assertFalse(activity.isFinishing());
        // A surface change must leave the surface ordered on top.
        callback.surfaceChanged(null, 0, 1, 1);
        assertTrue(VideoCallFrameActivity.surfaceView.isZOrderedOnTop());
        // The camera must still count as open after the surface is destroyed.
        callback.surfaceDestroyed(null);
        assertTrue(CameraController.isCameraOpen());
    }
}
