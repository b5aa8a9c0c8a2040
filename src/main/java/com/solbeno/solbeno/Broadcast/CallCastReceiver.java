/*
 * Turns the scheduled call's broadcast into the incoming-call screen, copying the caller's name,
 * number, position and video path onto a new intent.
 */
package com.solbeno.solbeno.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbeno.solbeno.CustomCall.FakeCallActivity;

/**
 * Receives the scheduled call's alarm and opens the incoming-call screen with the caller's extras.
 */
public class CallCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a true "call" extra are ignored; a missing position becomes 0.
        if (intent.getBooleanExtra("call", false)) {
            Intent callIntent = new Intent(context, FakeCallActivity.class);
            callIntent.putExtra("name", intent.getStringExtra("name"));
            callIntent.putExtra("number", intent.getStringExtra("number"));
            callIntent.putExtra("position", intent.getIntExtra("position", 0));
            callIntent.putExtra("videoPath", intent.getStringExtra("videoPath"));
            // Needed because a receiver's context is not an activity, so the screen has to start
            // in a new task.
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        }
    }
}
