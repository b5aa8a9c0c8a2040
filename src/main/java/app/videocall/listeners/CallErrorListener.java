/*
 * Error listener for the call's media playback that finishes the activity and shows a busy-line
 * toast on any error.
 */
package app.videocall.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;

public class CallErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoCallActivity activity;

    public CallErrorListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.finish();
        Toast.makeText(activity, "All Line Busy", Toast.LENGTH_SHORT).show();
        // Returning false reports the error as unhandled, so MediaPlayer goes on to call its
        // completion listener if one is set.
        return false;
    }
}
