/*
 * Opens the scheduling screen for one item of the instant-call list when that row is tapped. The
 * tap may first show an interstitial ad, depending on a click counter shared through AdManager and
 * a gap read from preferences. SetTimeActivity is always launched with the item's details, either
 * straight away or once the ad is closed or fails.
 */
package com.solbeno.solbeno.CustomCall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ads.AdCallback;
import ads.AdManager;

public class InstantCallItemClickListener implements View.OnClickListener {
    /**
     * The adapter gives access to its activity, which supplies the context and the calls list read
     * at tap time.
     */
    public final InstantCallListActivity.InstantCallAdapter adapter;
    /**
     * Index into adapter.activity.calls that this listener was made for. It is also passed on as
     * the "position" extra.
     */
    public final int position;

    @Override
    public void onClick(View v) {
        SharedPreferences prefs_ad = adapter.activity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        prefs_ad.edit();
        // Defaults to 1, so every tap qualifies for an ad. With a stored gap of 3, taps counted 0,
        // 3, 6 and so on show one.
        long clickGap = prefs_ad.getLong("inters_click_gap_module", 1);
        if (AdManager.getInstance().clickCount % clickGap == 0) {
            // Navigation waits for the ad's outcome: it runs in onAdClosed or onAdFailed, so the
            // next screen opens in either case.
            AdManager.getInstance().showInterstitial(adapter.activity, new AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(adapter.activity, SetTimeActivity.class);
                    // The row's fields are read when the callback runs, not when the listener was
                    // built.
                    intent.putExtra("name", adapter.activity.calls.get(position).name);
                    intent.putExtra("number", adapter.activity.calls.get(position).number);
                    intent.putExtra("path", adapter.activity.calls.get(position).path);
                    intent.putExtra("videoPath", adapter.activity.calls.get(position).videoPath);
                    intent.putExtra("position", position);
                    adapter.activity.startActivity(intent);
                }

                @Override
                public void onAdFailed() {
                    Intent intent = new Intent(adapter.activity, SetTimeActivity.class);
                    intent.putExtra("name", adapter.activity.calls.get(position).name);
                    intent.putExtra("number", adapter.activity.calls.get(position).number);
                    intent.putExtra("path", adapter.activity.calls.get(position).path);
                    intent.putExtra("videoPath", adapter.activity.calls.get(position).videoPath);
                    intent.putExtra("position", position);
                    adapter.activity.startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(adapter.activity, SetTimeActivity.class);
            intent.putExtra("name", adapter.activity.calls.get(position).name);
            intent.putExtra("number", adapter.activity.calls.get(position).number);
            intent.putExtra("path", adapter.activity.calls.get(position).path);
            intent.putExtra("videoPath", adapter.activity.calls.get(position).videoPath);
            intent.putExtra("position", position);
            adapter.activity.startActivity(intent);
        }

        // The count is raised as soon as showInterstitial returns, before either callback has run.
        // The count is shared with other screens that read clickCount.
        AdManager.getInstance().clickCount += 1;
    }

    public InstantCallItemClickListener(InstantCallListActivity.InstantCallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
