/*
 * Writes the seek bar's value into SetTimeActivity's seconds text on every change; the start and
 * stop tracking events do nothing.
 */
package listener;

import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;
import com.solbeno.solbeno.CustomCall.SetTimeActivity;

/**
 * Shows the chosen number of seconds, the text SetTimeActivity schedules the call from.
 */
public class TimeSeekListener implements HoloCircleSeekBar.OnCircleSeekBarChangeListener {
    public final SetTimeActivity activity;

    public TimeSeekListener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(HoloCircleSeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic changes update the text too; a progress of 30
        // shows "30".
        activity.secondsText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(HoloCircleSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(HoloCircleSeekBar seekBar) {
    }
}
