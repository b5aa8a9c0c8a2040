/*
 * Click handler for the fifth star of the rating dialog. It records a rating of 5 on the activity
 * and fills all five star images.
 */
package app.videocall.listeners;

import android.view.View;
import android.widget.ImageView;

import com.solbeno.solbeno.VideoCallRoom.CallRoomActivity;
import com.randomcalling.global.R;

public class StarRatingFiveListener implements View.OnClickListener {
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final CallRoomActivity activity;

    public StarRatingFiveListener(CallRoomActivity activity, ImageView star1, ImageView star2, ImageView star3,
                                  ImageView star4, ImageView star5) {
        this.activity = activity;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public void onClick(View v) {
        // This is the rating ReviewSubmitListener reads, and 5 is above its threshold of 3, so
        // submitting after this tap opens the store page.
        activity.rating = 5;
        star1.setImageResource(R.drawable.fillstar);
        star2.setImageResource(R.drawable.fillstar);
        star3.setImageResource(R.drawable.fillstar);
        star4.setImageResource(R.drawable.fillstar);
        star5.setImageResource(R.drawable.fillstar);
    }
}
