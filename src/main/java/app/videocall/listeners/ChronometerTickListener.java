/*
 * Chronometer tick listener that splits the time elapsed since the chronometer's base into hours,
 * minutes and seconds.
 */
package app.videocall.listeners;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;

import java.util.Locale;

public class ChronometerTickListener implements Chronometer.OnChronometerTickListener {
    public ChronometerTickListener(VideoCallActivity activity) {
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Integer division peels off each unit in turn. For example, 3,725,000 ms gives h=1, m=2
        // and s=5, which formats as "01 : 02 : 05".
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
        int h = (int) (time / 3600000);
        int m = (int) (time - h * 3600000) / 60000;
        int s = (int) (time - h * 3600000 - m * 60000) / 1000;
        String timeStr = String.format(Locale.getDefault(), "%02d : %02d : %02d", h, m, s);
    }
}
