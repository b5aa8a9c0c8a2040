// Stand-in for the HoloCircleSeekBar library's HoloCircleSeekBar (not served on Maven Central): only the members this app calls.
// A plain platform SeekBar that forwards its callbacks to the circle-seek-bar listener.
package com.jesusm.holocircleseekbar.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The inherited platform setOnSeekBarChangeListener overload can still be called and replaces the
 * wrapper installed here; the library's own view is not a SeekBar and has no such overload.
 */
public class HoloCircleSeekBar extends SeekBar {

    public HoloCircleSeekBar(Context context) {
        super(context);
    }

    public HoloCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(final OnCircleSeekBarChangeListener listener) {
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(HoloCircleSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(HoloCircleSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(HoloCircleSeekBar.this);
            }
        });
    }

    public interface OnCircleSeekBarChangeListener {
        void onProgressChanged(HoloCircleSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(HoloCircleSeekBar seekBar);

        void onStopTrackingTouch(HoloCircleSeekBar seekBar);
    }
}
