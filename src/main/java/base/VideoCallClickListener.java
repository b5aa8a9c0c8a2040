package base;

import android.view.View;

/**
 * Click listener of the video call screen: every click goes to handleClick.
 */
public abstract class VideoCallClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    public abstract void handleClick(View v);
}
