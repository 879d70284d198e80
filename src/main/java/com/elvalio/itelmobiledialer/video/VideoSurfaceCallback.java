/*
 * Ties the camera and encoder to the lifetime of the activity's preview surface. When the surface
 * is created, it opens a camera if none is open, builds an encoder, hands the encoder and the
 * surface to the camera controller and starts the preview; any failure on that path finishes the
 * activity. On a surface change it keeps the shared static surface view drawn on top. On
 * destruction it stops the preview, then stops and releases the encoder. All shared state sits in
 * the activity's instance fields and its static camera settings, which this callback reads and
 * writes.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.moittry_ltd.m_dialer_24576.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {

    /**
     * The activity whose camera, encoder and preview fields this callback reads and replaces.
     */
    final VideoCallFrameActivity activity;

    VideoSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

        Log.i("encodingCallback", "surfaceCreated");

        //start camera operations
        if (activity.cameraController == null || !CameraController.isCameraOpen()) {

            // A new controller is built only when there is no controller or no camera is open, so
            // an already open camera is reused as is.
            activity.cameraController = new CameraController(activity.getApplicationContext());

            // prefer the front camera (1), otherwise fall back to the back camera (0)
            if (CameraController.hasCamera(1)) {
                VideoCallFrameActivity.cameraFacing = 1;
            } else {
                VideoCallFrameActivity.cameraFacing = 0;
                // With only the back camera available there is nothing to switch to, so the switch
                // button is hidden.
                ImageView cameraSwitchButton = activity.findViewById(R.id.cameraSwitchButton);
                cameraSwitchButton.setVisibility(View.GONE);
            }

            // Each failed setup step finishes the activity and returns, so later steps never run
            // on a camera that failed to open.
            if (!activity.cameraController.openCamera(VideoCallFrameActivity.cameraFacing, VideoCallFrameActivity.cameraSize)) {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }

            if (!activity.cameraController.setPreviewSize(activity.previewWidth, activity.previewHeight)) {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }

        // A new encoder is created on every surface creation, even when the camera was reused, and
        // it replaces the field's previous value.
        activity.encoder = activity.createEncoder();

        if (activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }

        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
        // The encoder and the display are attached before startPreview, so the preview starts with
        // both in place.
        try {
            activity.cameraController.setEncoder(activity.encoder);
            activity.cameraController.setPreviewDisplay(holder);
            activity.cameraController.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");

        try {
            //stopping the camera
            if (activity.cameraController != null) {
                // The preview is stopped before the encoder is stopped and released. An exception
                // from any of these calls shows an error with an empty message.
                activity.cameraController.stopPreview();
            }
            //stopping the encoder
            if (activity.encoder != null) {
                activity.encoder.stop();
                activity.encoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoCallFrameActivity.showError(activity, "");
        }
    }
}
