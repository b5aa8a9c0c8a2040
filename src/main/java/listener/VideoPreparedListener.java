/*
 * Starts VideoCameraActivity's video view once the player is prepared, so playback never begins
 * before the media is ready.
 */
package listener;

import android.media.MediaPlayer;

import com.solbeno.solbeno.CustomCall.VideoCameraActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoCameraActivity activity;

    public VideoPreparedListener(VideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }
}
