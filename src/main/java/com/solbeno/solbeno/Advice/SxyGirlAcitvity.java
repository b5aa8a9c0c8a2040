/*
 * Screen with banner and native ads and one image that opens ActivityVideoLive. The tap reads the
 * click gap from the ad preferences and shows an interstitial first when the AdManager singleton's
 * shared click count is a multiple of it. Navigation then happens when the ad closes or fails.
 * Back press applies its own flag and gap, counted on the singleton, and then finishes the screen.
 */
package com.solbeno.solbeno.Advice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.solbeno.solbeno.Application.ApplicationClass;
import com.randomcalling.global.R;

import ads.AdCallback;
import ads.AdManager;

import base.BaseActivity;

public class SxyGirlAcitvity extends BaseActivity implements View.OnClickListener {


    public ImageView videoLiveView;

    @Override
    public int getLayoutId() {

        return R.layout.activity_sxy_girl;
    }

    @Override
    public void onResume() {
        // Registers this screen as the application's current activity before the superclass
        // resume.
        ApplicationClass.getInstance().currentActivity = this;
        super.onResume();
    }

    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);

        videoLiveView = findViewById(R.id.imgVideoLive);

        // The activity is the listener, so its onClick switch must name this view's id.
        videoLiveView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();

        // With no stored flag the default false skips the ad and simply finishes.
        boolean enable = sharedPreferences.getBoolean("interstitial_enable_back_press", false);
        if (enable) {
            // Show the interstitial only on every nth back press.
            SharedPreferences sharedPreferencesTemp = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            sharedPreferencesTemp.edit();
            // Defaults to 1, so every press qualifies; a gap of 3 shows ads at counts 0, 3, 6.
            long modClickCount = sharedPreferencesTemp.getLong("interstitial_back_press_click_gap", 1);

            if (AdManager.getInstance().backPressCount % modClickCount == 0) {
                AdManager.getInstance().showInterstitial(this, new AdCallback() {
                    @Override
                    public void onAdClosed() {

                        finish();
                    }

                    @Override
                    public void onAdFailed() {

                        finish();
                    }
                });
            } else {
                finish();
            }
            // Counted for every enabled press whether or not the ad branch ran.
            AdManager.getInstance().backPressCount++;

        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        // The tap gap uses its own key; missing means 1, an ad on every tap.
        long modClickCount  = sharedPreferences.getLong("inters_click_gap_module", 1);
        switch (view.getId()) {

            case R.id.imgVideoLive:
                // The count is shared with the other screens, so earlier taps elsewhere decide
                // whether this tap shows an ad; with a gap of 2 and a count of 3 it does not.
                if (AdManager.getInstance().clickCount % modClickCount == 0) {
                    AdManager.getInstance().showInterstitial(SxyGirlAcitvity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Closed and failed ads both continue to ActivityVideoLive, so the
                            // user is never left on this screen by the ad.
                            startActivity(new Intent(SxyGirlAcitvity.this, ActivityVideoLive.class));


                        }

                        @Override
                        public void onAdFailed() {
                            startActivity(new Intent(SxyGirlAcitvity.this, ActivityVideoLive.class));

                        }
                    });
                } else {

                    Intent intent = new Intent(this, ActivityVideoLive.class);
                    startActivity(intent);

                }
                // Advanced after the decision, so the next tap anywhere sees the new count.
                AdManager.getInstance().clickCount++;
                break;

        }

    }
}
