/*
 * Animates the number in a TextView away from a fixed start value by a random step over two
 * seconds, then posts a fresh copy of itself to run again five seconds later. Each run restarts
 * from startValue, so the shown number swings around that value rather than drifting further away
 * from it.
 */
package app.videocall.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.solbeno.solbeno.VideoCallRoom.CallConnectActivity;

import java.util.Random;

public class CallConnectCounter implements Runnable {
    public final int startValue;
    public final TextView counterView;
    public final CallConnectActivity activity;

    public CallConnectCounter(CallConnectActivity activity, int startValue, TextView counterView) {
        this.activity = activity;
        this.startValue = startValue;
        this.counterView = counterView;
    }

    @Override
    public void run() {
        // nextInt(40) gives 0..39, so i is 11..50. An even i steps down and an odd i steps up: a
        // draw of 7 gives i=18, so a startValue of 100 animates from 100 to 82.
        int random = new Random().nextInt(40);
        int i = random + 11;
        ValueAnimator animation;
        if (i % 2 == 0) {
            animation = ValueAnimator.ofInt(startValue, startValue - i);
        } else {
            animation = ValueAnimator.ofInt(startValue, i + startValue);
        }

        animation.setDuration(2000);

        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                counterView.setText(anim.getAnimatedValue().toString());
            }
        });
        animation.start();
        // Run again from the same start value after a delay, on the activity's handler so that
        // leaving the screen cancels it
        activity.handler.postDelayed(new CallConnectCounter(activity, startValue, counterView), 5000L);
    }
}
