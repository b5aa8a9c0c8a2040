/*
 * Radio-group listener that, on each change of selection, looks up the checked button by its id
 * inside the container view given at construction.
 */
package app.videocall.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solbeno.solbeno.VideoCallRoom.VideoCallActivity;

public class ReportRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final View radioContainer;

    public ReportRadioListener(VideoCallActivity activity, View radioContainer) {
        this.radioContainer = radioContainer;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When the group is cleared, checkedId is -1 (View.NO_ID), and this lookup returns null.
        RadioButton minusbtn = radioContainer.findViewById(checkedId);
    }
}
