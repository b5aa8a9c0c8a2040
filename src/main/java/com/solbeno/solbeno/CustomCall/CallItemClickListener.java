/*
 * Opens the schedule-time screen for one row of the scheduled call list, sometimes showing an
 * interstitial ad first. Each click reads the ad click gap from the "ADS_PREFS" preferences and
 * tests the click counter held by the AdManager singleton. When the counter is a multiple of the
 * gap, the screen starts only after the ad closes or fails to show; otherwise it starts at once.
 * The counter is raised after every click in either branch, and the dashboard and continue screens
 * raise the same counter.
 */
package com.solbeno.solbeno.CustomCall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ads.AdCallback;
import ads.AdManager;

public class CallItemClickListener implements View.OnClickListener {
    /**
     * Supplies the hosting activity, which serves as the Intent context and starts the next
     * screen, and also its calls list, which is read when the screen is launched.
     */
    public final SchedualCallListActivity.ScheduledCallAdapter adapter;
    /**
     * This index is fixed when the listener is made, but the call data is read only when the click
     * or the ad finishes, so adapter.activity.calls must still have an entry here.
     */
    public final int position;

    public CallItemClickListener(SchedualCallListActivity.ScheduledCallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences sharedPreferences = adapter.activity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With no stored value the gap is 1, and any count modulo 1 is 0, so every click shows an
        // ad. A stored gap of 0 makes the modulo below throw ArithmeticException.
        long clickGap = sharedPreferences.getLong("inters_click_gap_module", 1L);

        // The test uses the count from before this click. With gap 3, counts 0, 3 and 6 show an
        // ad, and counts 1, 2, 4 and 5 go straight to the screen.
        if (AdManager.getInstance().clickCount % clickGap == 0) {
            AdManager.getInstance().showInterstitial(adapter.activity, new AdCallback() {
                @Override
                public void onAdClosed() {
                    // The extras carry the row's name, number, media paths and index, so the next
                    // screen can tell which entry of the list it is editing.
                    Intent intent = new Intent(adapter.activity, SetSchedualTimeActivity.class);
                    intent.putExtra("name", adapter.activity.calls.get(position).name);
                    intent.putExtra("number", adapter.activity.calls.get(position).number);
                    intent.putExtra("path", adapter.activity.calls.get(position).path);
                    intent.putExtra("videoPath", adapter.activity.calls.get(position).videoPath);
                    intent.putExtra("position", position);
                    adapter.activity.startActivity(intent);
                }

                @Override
                public void onAdFailed() {
                    Intent intent = new Intent(adapter.activity, SetSchedualTimeActivity.class);
                    intent.putExtra("name", adapter.activity.calls.get(position).name);
                    intent.putExtra("number", adapter.activity.calls.get(position).number);
                    intent.putExtra("path", adapter.activity.calls.get(position).path);
                    intent.putExtra("videoPath", adapter.activity.calls.get(position).videoPath);
                    intent.putExtra("position", position);
                    adapter.activity.startActivity(intent);
                }
            });
        }
        else {
            Intent intent = new Intent(adapter.activity, SetSchedualTimeActivity.class);
            intent.putExtra("name", adapter.activity.calls.get(position).name);
            intent.putExtra("number", adapter.activity.calls.get(position).number);
            intent.putExtra("path", adapter.activity.calls.get(position).path);
            intent.putExtra("videoPath", adapter.activity.calls.get(position).videoPath);
            intent.putExtra("position", position);
            adapter.activity.startActivity(intent);
        }
        // This increment runs on every click in both branches, so the ad cadence counts all
        // clicks, not only the clicks that showed an ad.
        AdManager.getInstance().clickCount += 1;
    }
}
