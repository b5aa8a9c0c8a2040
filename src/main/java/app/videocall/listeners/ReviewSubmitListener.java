/*
 * Submit handler for the rating dialog. It closes the dialog, then uses the rating the star
 * listeners stored on the activity to either open the app's store page or confirm the review.
 */
package app.videocall.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.solbeno.solbeno.VideoCallRoom.CallRoomActivity;

public class ReviewSubmitListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CallRoomActivity activity;

    public ReviewSubmitListener(CallRoomActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    public final void onClick(View it) {
        dialog.dismiss();
        String message;
        // High ratings are sent to the store page, lower ones only get a confirmation
        if (activity.rating > 3) {
            // Set before the attempt so that this text appears only when no app can handle the
            // market link. On success the method returns without any toast.
            message = "unable to find app";
            try {
                // Only a rating of 4 or 5 reaches this branch, since the star listeners store
                // values from 1 to 5.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                return;
            } catch (ActivityNotFoundException e) {
            }
        } else {
            message = "Your Review is successfully Submitted";
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
