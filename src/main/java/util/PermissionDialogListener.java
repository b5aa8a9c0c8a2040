/*
 * Asks the system for the camera, storage, phone state and audio permissions when the explanation
 * dialog's button is pressed.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * OK of the permission explanation dialog: asks for the six permissions with request code 123.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so any button wired to this listener starts the
        // request; the answer comes back to the activity's permission result callback under code
        // 123.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO}, 123);
    }
}
