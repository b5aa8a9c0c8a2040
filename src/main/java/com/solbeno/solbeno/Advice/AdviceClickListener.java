/*
 * Opens one of four screens when an advice list item is tapped, sometimes showing a full-screen
 * interstitial ad first. The ad frequency comes from the "inters_click_gap_module" value in
 * "ADS_PREFS" (default 1). It is tested against the clickCount held by the AdManager singleton,
 * which other screens in this package read and advance too. When an ad is due, navigation waits
 * for the ad's closed or failed callback. Otherwise the screen opens at once. The counter is
 * advanced after every tap either way.
 */
package com.solbeno.solbeno.Advice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ads.AdCallback;
import ads.AdManager;

/**
 * Click listener for an advice item; opens the screen for its position,
 * showing an interstitial every few clicks.
 */
public class AdviceClickListener implements View.OnClickListener {
    /**
     * Adapter position of the tapped item, fixed when the listener is created. Only 0 to 3 map to
     * a screen.
     */
    public final int position;
    /**
     * Adapter whose mainActivity supplies the preferences and is the context every Intent is
     * started from.
     */
    public final MainAdviceActivity.BannerAdapter host;


    public AdviceClickListener(MainAdviceActivity.BannerAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = host.mainActivity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // With no stored value the gap is 1, so every tap shows an ad. A stored 0 would make the
        // modulo below throw ArithmeticException.
        long intersClkGap = prefs.getLong("inters_click_gap_module", 1);


        // The count is read before this tap's increment, so the first tap (count 0) always
        // qualifies. With a gap of 3, taps seen at counts 0, 3, 6… show an ad.
        if (AdManager.getInstance().clickCount % intersClkGap == 0) {

            // Navigation moves into the callback so the next screen opens only after the ad is
            // gone.
            AdManager.getInstance().showInterstitial(host.mainActivity, new AdCallback() {
                @Override
                public void onAdClosed() {
                    // Any position other than 0 to 3 opens nothing, yet the click still counts and
                    // may still show an ad.
                    if (position == 0) {
                        host.mainActivity.startActivity(new Intent(host.mainActivity,InsideLiveActivity.class));
                    }
                    else if (position == 1) {
                        host.mainActivity.startActivity(new Intent(host.mainActivity, VideoChatActivity.class));
                    }
                    else if (position == 2) {
                        host.mainActivity.startActivity(new Intent(host.mainActivity, SxyGirlDetailsActivity.class));
                    }
                    else if (position == 3) {
                        host.mainActivity.startActivity(new Intent(host.mainActivity, VoovVideoActivity.class));
                    }
                }

                // Same routing as onAdClosed, so a failed ad still opens the screen.
                @Override
                public void onAdFailed() {

                    if (position == 0) {
                        host.mainActivity.startActivity(new Intent(host.mainActivity,InsideLiveActivity.class));
                    }
                    else if (position == 1) {
                        host.mainActivity.startActivity(new Intent(host.mainActivity, VideoChatActivity.class));
                    }
                    else if (position == 2) {
                        host.mainActivity.startActivity(new Intent(host.mainActivity, SxyGirlDetailsActivity.class));
                    }
                    else if (position == 3) {
                        host.mainActivity.startActivity(new Intent(host.mainActivity, VoovVideoActivity.class));
                    }
                }
            });
        } else {
            // No ad is due, so the screen opens immediately.
            if (position == 0) {
                host.mainActivity.startActivity(new Intent(host.mainActivity, InsideLiveActivity.class));
            }
            else if (position == 1) {
                host.mainActivity.startActivity(new Intent(host.mainActivity, VideoChatActivity.class));
            }
            else if (position == 2) {
                host.mainActivity.startActivity(new Intent(host.mainActivity, SxyGirlDetailsActivity.class));
            }
            else if (position == 3) {
                host.mainActivity.startActivity(new Intent(host.mainActivity, VoovVideoActivity.class));
            }
        }
        // Runs right after showInterstitial is called, whichever callback later fires, and also
        // for positions that open nothing.
        AdManager.getInstance().clickCount = (AdManager.getInstance().clickCount + 1);
    }
}
