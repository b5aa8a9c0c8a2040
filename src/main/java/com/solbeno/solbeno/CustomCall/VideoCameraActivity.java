/*
 * Shows a fake video call screen. The video named in the intent plays in a VideoView, while a
 * front-camera preview is drawn in a SurfaceView placed on top of it. The surface's lifecycle
 * drives the camera: surfaceCreated opens and configures it, and surfaceDestroyed releases it.
 * Both paths go through releaseCamera, so only one open camera is held at a time. The end button
 * closes the whole task's affinity stack, while back stops playback and may show an interstitial
 * first.
 */
package com.solbeno.solbeno.CustomCall;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.solbeno.solbeno.Application.ApplicationClass;
import com.randomcalling.global.R;

import java.io.IOException;
import java.util.List;

import ads.AdCallback;
import ads.AdManager;
import base.BaseActivity;

import listener.CameraErrorCallback;
import listener.VideoErrorListener;
import listener.VideoPreparedListener;

public class VideoCameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    public String videoPath;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public VideoView videoView;
    public ImageView endImage;
    /**
     * Null whenever no camera is open. Every path that opens or releases the camera keeps it that
     * way.
     */
    public Camera camera;
    public int cameraId;
    /**
     * Holds the preview orientation in degrees once configureCamera has run. Before that it is the
     * raw display rotation constant.
     */
    public int displayRotation;


    @Override
    public void initViews() {

        surfaceView = findViewById(R.id.surfaceView1);
        videoView = findViewById(R.id.video);
        endImage = findViewById(R.id.end);

        String contactName = getIntent().getStringExtra("name");
        int position = getIntent().getIntExtra("position", 0);
        videoPath = getIntent().getStringExtra("videoPath");

        surfaceHolder = surfaceView.getHolder();
        // Registering the callback is what triggers surfaceCreated, so the camera opens only once
        // the surface exists.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Places the preview surface above the video's window, so the camera image is not covered
        // by the playing video.
        surfaceView.setZOrderOnTop(true);
        endImage.setOnClickListener(this);

        // A bad path is only logged and the screen stays open. Errors and readiness are handled by
        // the listeners set below, which receive this activity.
        try {
            videoView.setMediaController(null);
            videoView.setVideoPath(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.requestFocus();

        videoView.setOnErrorListener(new VideoErrorListener(this));

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before any ad is shown or the screen finishes.
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }

        SharedPreferences prefs_ad = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        prefs_ad.edit();
        boolean flag = prefs_ad.getBoolean("interstitial_enable_back_press", false);
        if (flag) {

            prefs_ad = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
            prefs_ad.edit();
            long backPressGap = prefs_ad.getLong("interstitial_back_press_click_gap", 1);
            // Example: a gap of 3 shows an ad on back presses counted 0, 3, 6. The count is shared
            // with other screens through AdManager.
            if (AdManager.getInstance().backPressCount % backPressGap == 0) {
                AdManager.getInstance().showInterstitial(VideoCameraActivity.this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }

                    @Override
                    public void onAdFailed() {
                        finish();
                    }
                });
            } else {
                finish();
            }
            AdManager.getInstance().backPressCount += 1;
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Frees any camera still held before opening again, since Camera.open fails while the
        // device is already held.
        releaseCamera();
        try {
            // If opening throws, camera stays null and the block below is skipped, leaving no
            // preview.
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (camera != null) {
            try {
                configureCamera(camera);
                camera.setErrorCallback(new CameraErrorCallback(this));
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
                releaseCamera();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The surface goes when the screen is left or backgrounded; surfaceCreated reopens the
        // camera when it comes back.
        releaseCamera();
    }

    /**
     * Clears the callbacks before stopping and releasing, so none fire on a released camera. It
     * does nothing when camera is null. If anything throws, the reference is still dropped.
     */
    public final void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.setErrorCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            camera = null;
        }
    }

    @SuppressWarnings("deprecation")
    public final void configureCamera(Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // The screen rotation constant is mapped to degrees below. A value outside the four cases
        // leaves degrees at 0.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        displayRotation = rotation;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Front camera preview is mirrored, so its rotation is compensated
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example for the front camera: sensor orientation 270 with the screen at 0 gives
            // (270+0)%360 = 270. It then becomes (360-270)%360 = 90 to undo the mirroring.
            displayRotation = (info.orientation + degrees) % 360;
            displayRotation = (360 - displayRotation) % 360;
        } else {
            // Example for a back camera: orientation 90 with the screen at 90 gives
            // (360+90-90)%360 = 0. The added 360 keeps the result from going negative.
            displayRotation = (360 + info.orientation - degrees) % 360;
        }
        camera.setDisplayOrientation(displayRotation);

        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            // Continuous focus is only set when the device lists it. Otherwise the default focus
            // mode stays.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
        // The same angle is also stored as the capture rotation parameter before all parameters
        // are applied in one call.
        parameters.setRotation(displayRotation);
        camera.setParameters(parameters);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.end:
                // Ends this activity and the ones below it in the task that share its affinity,
                // not just this screen.
                finishAffinity();
                break;
        }
    }

    @Override
    public void onResume() {
        // Records this screen as the application's current activity before the base class resumes.
        ApplicationClass.getInstance().currentActivity = VideoCameraActivity.this;
        super.onResume();
    }
}
