/*
 * On any playback error, shows a short toast and finishes VideoCameraActivity. Returning true
 * marks the error as handled, so the player does not go on to call its completion listener.
 */
package listener;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.solbeno.solbeno.CustomCall.VideoCameraActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoCameraActivity activity;

    public VideoErrorListener(VideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity, "Can't play this video", Toast.LENGTH_SHORT).show();
        activity.finish();
        return true;
    }
}
