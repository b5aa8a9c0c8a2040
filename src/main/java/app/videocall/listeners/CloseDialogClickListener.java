/*
 * Click handler that dismisses the bottom sheet held by the video call activity and changes
 * nothing else on the screen.
 */
package app.videocall.listeners;

import android.view.View;

import base.VideoCallClickListener;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;

public class CloseDialogClickListener extends VideoCallClickListener {
    public final VideoCallActivity activity;

    public CloseDialogClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleClick(View v) {
        activity.bottomSheet.dismiss();
    }
}
