/*
 * Submit handler for the report sheet. It requires a chosen reason, then clears the choice, closes
 * the bottom sheet and confirms with a toast.
 */
package app.videocall.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import base.VideoCallClickListener;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;

public class ReportUserClickListener extends VideoCallClickListener {
    public final VideoCallActivity activity;

    public ReportUserClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        int selectedId = activity.reportGroup.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for no checked button. Here the method stops with a prompt and
        // leaves the sheet open.
        if (selectedId == -1) {
            Toast.makeText(activity, "Please Select Report", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.reportGroup.clearCheck();
        // The id was read before clearCheck, so this lookup still finds the chosen button even
        // though it is no longer checked.
        RadioButton radioButton = activity.reportGroup.findViewById(selectedId);
        activity.bottomSheet.dismiss();
        Toast.makeText(activity, "User is Flagged! Our Team will Take Appropriate Action!", Toast.LENGTH_SHORT).show();
        activity.bottomSheet.dismiss();
    }
}
