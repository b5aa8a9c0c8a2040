/*
 * When the call's media is prepared, starts the on-screen call timer, attaches its tick listener
 * and opens the activity's camera view, so timing and camera start together with playback.
 */
package app.videocall.listeners;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.Chronometer;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;
import com.randomcalling.global.R;

import java.util.Random;

public class CallTimerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoCallActivity activity;

    public CallTimerPreparedListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Chronometer chronometer = activity.findViewById(R.id.chronometer);
        // Setting the base to the current elapsed-realtime makes the chronometer count from zero
        // at the moment playback is ready.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        new Random().nextInt(21);
        chronometer.setOnChronometerTickListener(new ChronometerTickListener(activity));
        activity.cameraView.open();
    }
}
