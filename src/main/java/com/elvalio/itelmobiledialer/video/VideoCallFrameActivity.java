/*
 * Builds the video call screen and works out the byte size of one 352x288 preview frame. It then
 * registers a VideoSurfaceCallback on the surface, passing this activity, so the surface's
 * lifecycle events can reach it. createEncoder gives a started H.264 encoder, or null on failure.
 * The static fields are shared with code outside the instance, such as the test that reads
 * surfaceView.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.moittry_ltd.m_dialer_24576.R;

/**
 * The video call screen: the camera's preview on a surface, encoded as H.264.
 */
public class VideoCallFrameActivity extends Activity {

    static SurfaceView surfaceView;
    static int cameraFacing;
    static int cameraSize;

    final int previewWidth = 352;
    final int previewHeight = 288;
    CameraController cameraController;
    MediaCodec encoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call);
        surfaceView = findViewById(R.id.surfaceView);
        // 352 * 288 * 3 / 2 = 152064 bytes, one YUV 4:2:0 frame: full-size luma plus half as many
        // bytes again for chroma.
        cameraSize = previewWidth * previewHeight * 3 / 2;
        surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    MediaCodec createEncoder() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight);
            // Input frames must be in semi-planar YUV 4:2:0 at the preview size.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // 500000 bit/s at 15 frames per second, with a key frame every 1 second.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return codec;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static void showError(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
