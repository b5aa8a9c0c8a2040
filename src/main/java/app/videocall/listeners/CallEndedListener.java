/*
 * Completion listener for the call's media playback. When playback finishes it shows a short "Call
 * Ended" toast and hands over to the activity's back-press handling to leave the screen.
 */
package app.videocall.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;

public class CallEndedListener implements MediaPlayer.OnCompletionListener {
    public final VideoCallActivity activity;

    public CallEndedListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Toast.makeText(activity, "Call Ended..", Toast.LENGTH_SHORT).show();
        activity.onBackPressed();
    }
}
