/*
 * Dismiss listener that, when told a dialog was dismissed, calls dismiss on that same dialog once
 * more.
 */
package app.videocall.listeners;

import android.content.DialogInterface;

import com.solbeno.solbeno.VideoCallRoom.CallRoomActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public DialogDismissListener(CallRoomActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
