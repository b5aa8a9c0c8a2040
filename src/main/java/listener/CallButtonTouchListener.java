/*
 * Drives the answer button through FakeCallActivity's public fields. A press shows the ring and
 * plays its expand animation. The release shrinks the ring, stops the ringing, opens
 * VideoCameraActivity with the caller's name, position and video path, and finishes the call
 * screen.
 */
package listener;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.solbeno.solbeno.CustomCall.FakeCallActivity;
import com.solbeno.solbeno.CustomCall.VideoCameraActivity;

/**
 * Answer button: pressing it plays the ring animation, releasing it answers the call.
 */
public class CallButtonTouchListener implements View.OnTouchListener {
    public final FakeCallActivity activity;

    public CallButtonTouchListener(FakeCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.ringImageView.setVisibility(View.VISIBLE);
                activity.ringImageView.startAnimation(activity.expandAnimation);
                // Consuming the down event is what lets this listener receive the matching up
                // event.
                return true;
            case MotionEvent.ACTION_UP:
                activity.ringImageView.startAnimation(activity.shrinkAnimation);
                activity.stopRinging();
                Intent intent = new Intent(activity, VideoCameraActivity.class);
                intent.putExtra("name", activity.callerName);
                intent.putExtra("position", activity.callPosition);
                intent.putExtra("videoPath", activity.videoPath);
                activity.startActivity(intent);
                activity.finish();
                return true;
        }
        // Other actions, such as moves or cancels, are not consumed and start nothing.
        return false;
    }
}
