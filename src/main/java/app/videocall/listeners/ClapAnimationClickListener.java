/*
 * Click handler that flashes a clap icon over the call. It makes the icon visible with the clap
 * drawable, plays the slide animation on it and hides it again once the animation ends.
 */
package app.videocall.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import base.VideoCallClickListener;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;
import com.randomcalling.global.R;

public class ClapAnimationClickListener extends VideoCallClickListener {
    public final VideoCallActivity activity;
    public final AppCompatImageView clapIcon;

    public ClapAnimationClickListener(VideoCallActivity activity, AppCompatImageView clapIcon) {
        this.activity = activity;
        this.clapIcon = clapIcon;
    }

    @Override
    public void handleClick(View v) {
        // Visibility and image are set on every click because the end callback leaves the icon
        // GONE, and a GONE view would not draw the animation.
        clapIcon.setVisibility(View.VISIBLE);
        clapIcon.setImageResource(R.drawable.ic_claplive);
        Animation animCubic = AnimationUtils.loadAnimation(activity, R.anim.animhearyslide_right);
        animCubic.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // GONE rather than INVISIBLE, so the icon takes no layout space until the next
                // click shows it again.
                clapIcon.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        clapIcon.startAnimation(animCubic);
    }
}
