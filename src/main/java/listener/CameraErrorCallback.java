/*
 * Releases VideoCameraActivity's camera on every camera error, whatever the error code, and leaves
 * any further handling to that activity.
 */
package listener;

import android.hardware.Camera;

import com.solbeno.solbeno.CustomCall.VideoCameraActivity;

public class CameraErrorCallback implements Camera.ErrorCallback {
    public final VideoCameraActivity activity;

    public CameraErrorCallback(VideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error, Camera camera) {
        activity.releaseCamera();
    }
}
