package app.videocall.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import base.VideoCallClickListener;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;
import com.randomcalling.global.R;

/**
 * Shows the like icon for one slide animation and hides it when the animation ends.
 */
public class LikeAnimationClickListener extends VideoCallClickListener {
    public final VideoCallActivity activity;
    public final AppCompatImageView likeIcon;

    public LikeAnimationClickListener(VideoCallActivity activity, AppCompatImageView likeIcon) {
        this.activity = activity;
        this.likeIcon = likeIcon;
    }

    @Override
    public void handleClick(View v) {
        // Shown before the animation starts, so the slide is visible.
        likeIcon.setVisibility(View.VISIBLE);
        likeIcon.setImageResource(R.drawable.ic_likelive);
        Animation animCubic = AnimationUtils.loadAnimation(activity, R.anim.animhearyslide_right);
        animCubic.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            // GONE rather than INVISIBLE, so the icon takes no layout space between taps. Thumbs
            // and clap share this same animation resource.
            public void onAnimationEnd(Animation animation) {
                likeIcon.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        likeIcon.startAnimation(animCubic);
    }
}
