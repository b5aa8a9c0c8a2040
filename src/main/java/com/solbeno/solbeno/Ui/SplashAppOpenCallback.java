/*
 * Full-screen callback for the splash app-open ad; it sends the splash on to its next screen
 * whether the ad is dismissed or fails to show.
 */
package com.solbeno.solbeno.Ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAppOpenCallback extends FullScreenContentCallback {

    public final SplashActivity owner;

    public SplashAppOpenCallback(SplashActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.openNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        owner.openNextScreen();
    }
}
