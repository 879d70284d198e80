/*
 * Wraps one camera, held in a static field that every instance shares, and feeds its preview
 * frames into a MediaCodec encoder's input. openCamera must succeed before any other instance
 * method, since each one uses the camera directly. The encoder must be set before startPreview,
 * because onPreviewFrame uses it on every frame. Each frame arrives in the one buffer given at
 * open time, and onPreviewFrame hands that buffer back for the next frame.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Shows the camera's preview and queues its frames into the encoder.
 */
public class CameraController implements Camera.PreviewCallback {

    /**
     * Static, so isCameraOpen reports the camera even from code holding no instance.
     */
    private static Camera camera;

    private MediaCodec encoder;

    public CameraController(Context context) {
    }

    public static boolean isCameraOpen() {
        return camera != null;
    }

    public static boolean hasCamera(int cameraId) {
        // Ids count from 0, so with two cameras ids 0 and 1 pass and 2 fails; a negative id also
        // passes.
        return cameraId < Camera.getNumberOfCameras();
    }

    public boolean openCamera(int cameraId, int frameSize) {
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            return false;
        }
        // frameSize must fit a whole preview frame, and with one buffer the camera delivers a
        // frame only after the last one is handed back.
        camera.addCallbackBuffer(new byte[frameSize]);
        return true;
    }

    public boolean setPreviewSize(int width, int height) {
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
        this.encoder = encoder;
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.setPreviewCallbackWithBuffer(this);
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A timeout of 0 means no waiting, so if no input buffer is free the frame is dropped.
        int index = encoder.dequeueInputBuffer(0);
        if (index >= 0) {
            encoder.getInputBuffer(index).put(data);
            // The timestamp is in microseconds, derived from System.nanoTime.
            encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
        }
        // This runs whether the frame was queued or dropped; without it the camera has no buffer
        // and frames stop.
        camera.addCallbackBuffer(data);
    }
}
