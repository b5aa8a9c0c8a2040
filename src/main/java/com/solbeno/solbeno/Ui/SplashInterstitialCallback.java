package com.solbeno.solbeno.Ui;

import m3.j_2;

/**
 * Routes both outcomes of the splash interstitial's callback to openNextScreen.
 */
public class SplashInterstitialCallback extends j_2 {

    public final SplashActivity owner;

    public SplashInterstitialCallback(SplashActivity activity) {
        this.owner = activity;
    }

    @Override
    public void a() {
        // The splash moves on through this path as well as the error path below.
        owner.openNextScreen();
    }

    @Override
    public void b(m3.a_2 error) {
        owner.openNextScreen();
    }
}
