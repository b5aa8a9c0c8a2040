/*
 * Click handler that flashes a thumbs-up icon on the call screen. It shows the icon with the thumb
 * drawable, runs the slide animation and sets the icon back to GONE when the animation finishes.
 */
package app.videocall.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import base.VideoCallClickListener;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;
import com.randomcalling.global.R;

public class ThumbsAnimationClickListener extends VideoCallClickListener {
    public final VideoCallActivity activity;
    public final AppCompatImageView thumbIcon;

    public ThumbsAnimationClickListener(VideoCallActivity activity, AppCompatImageView thumbIcon) {
        this.activity = activity;
        this.thumbIcon = thumbIcon;
    }
    @Override
    public void handleClick(View v) {
        // Both visibility and drawable are applied on each click, because the previous animation's
        // end callback left the view GONE and a GONE view would not draw.
        thumbIcon.setVisibility(View.VISIBLE);
        thumbIcon.setImageResource(R.drawable.ic_thumblive);
        Animation animCubic = AnimationUtils.loadAnimation(activity, R.anim.animhearyslide_right);
        animCubic.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // GONE keeps the icon out of the layout between clicks, and the next click sets it
                // back to VISIBLE.
                thumbIcon.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        thumbIcon.startAnimation(animCubic);
    }
}
