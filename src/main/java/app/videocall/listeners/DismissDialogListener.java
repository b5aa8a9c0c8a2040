/*
 * Click handler that closes the one dialog given at construction, so each dialog needs its own
 * instance.
 */
package app.videocall.listeners;

import android.app.Dialog;
import android.view.View;

import com.solbeno.solbeno.VideoCallRoom.CallRoomActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(CallRoomActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
