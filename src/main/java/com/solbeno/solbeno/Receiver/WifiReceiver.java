/*
 * Watches connectivity broadcasts on behalf of an error dialog's Wi-Fi indicator. When the active
 * network is Wi-Fi and that indicator's animation is running, it cancels the animation, resets the
 * icon to the Wi-Fi drawable at half opacity and unregisters the dialog's receiver. If the
 * animator was never started, nothing changes and the receiver stays registered.
 */
package com.solbeno.solbeno.Receiver;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.randomcalling.global.R;

import dialog.ErrorDialog;
import dialog.WifiIndicator;

public class WifiReceiver extends BroadcastReceiver {
    /**
     * The cast in onReceive requires this to be an ErrorDialog at runtime. While it is null, every
     * broadcast is ignored.
     */
    public WifiIndicator listener;


    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the null check below covers that case.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            if (listener != null) {
                // Wi-Fi is connected: stop the indicator animation and stop listening
                ErrorDialog dialog = (ErrorDialog) listener;
                ObjectAnimator animator = dialog.wifiAnimator;
                if (animator != null && animator.isStarted()) {
                    dialog.wifiAnimator.cancel();
                    dialog.wifiIcon.setImageResource(R.drawable.ic_wifi);
                    dialog.wifiIcon.setAlpha(0.5F);
                    // Unregisters through the dialog's own context, so the receiver must have been
                    // registered on that same context.
                    dialog.getContext().unregisterReceiver(dialog.wifiReceiver);
                }
            }
        }
    }
}
