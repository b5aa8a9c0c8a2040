/*
 * Screen with banner and native ads and two images. One image opens VideoChatDetailsActivity and
 * the other VoovVideoDetailsActivity. Each tap reads the click gap from the ad preferences and
 * shows an interstitial first when the AdManager singleton's shared click count is a multiple of
 * it. The target opens after the ad closes or fails. Back press applies its own flag and gap,
 * counted on the singleton, before finishing the screen.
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

public class VideoChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both images send their taps to this activity's onClick, which tells them apart by view id.
     */
    public ImageView sxyGirlView, voovVideoView;


    @Override
    public int getLayoutId() {

        return R.layout.activity_video_chat;
    }

    @Override
    public void onResume() {
        // Makes this screen the application's current activity before the superclass resume runs.
        ApplicationClass.getInstance().currentActivity = this;
        super.onResume();
    }
    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);

        sxyGirlView = findViewById(R.id.imgSxyGirl);
        voovVideoView = findViewById(R.id.imgVoovVideo);

        sxyGirlView.setOnClickListener(this);
        voovVideoView.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();

        // A false or missing flag finishes the screen immediately without touching the counter.
        boolean enable = sharedPreferences.getBoolean("interstitial_enable_back_press", false);
        if (enable) {
            // Show the interstitial only on every nth back press.
            SharedPreferences sharedPreferencesTemp = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            sharedPreferencesTemp.edit();
            // Default gap 1 means an ad on every press; with a gap of 5 ads fall on counts 0, 5,
            // 10.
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
            // Advances for each enabled press whether or not the interstitial was requested.
            AdManager.getInstance().backPressCount++;

        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        // Used only by the no-ad paths; the callbacks create fresh intents when they fire.
        Intent intent = null;
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        // Read on every tap, so the current stored gap always applies; absent, it is 1.
        long modClickCount  = sharedPreferences.getLong("inters_click_gap_module", 1);

        switch (view.getId()) {
            // The imgSxyGirl image leads to VideoChatDetailsActivity in this screen.
            case R.id.imgSxyGirl:
                // Both cases share one count. With a gap of 2 and a count of 1, the first tap goes
                // straight through and a second tap, now at count 2, shows an ad.
                if (AdManager.getInstance().clickCount % modClickCount == 0) {
                    AdManager.getInstance().showInterstitial(VideoChatActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Closing or failing both continue to the same details screen.
                            startActivity(new Intent(VideoChatActivity.this, VideoChatDetailsActivity.class));


                        }

                        @Override
                        public void onAdFailed() {
                            startActivity(new Intent(VideoChatActivity.this, VideoChatDetailsActivity.class));

                        }
                    });
                } else {

                    intent = new Intent(this, VideoChatDetailsActivity.class);
                    startActivity(intent);

                }
                // Advanced after the check, so this tap's ad decision used the previous value.
                AdManager.getInstance().clickCount++;
                break;
            // The imgVoovVideo image leads to VoovVideoDetailsActivity with the same ad gate.
            case R.id.imgVoovVideo:
                if (AdManager.getInstance().clickCount % modClickCount == 0) {
                    AdManager.getInstance().showInterstitial(VideoChatActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(VideoChatActivity.this, VoovVideoDetailsActivity.class));


                        }

                        @Override
                        public void onAdFailed() {
                            startActivity(new Intent(VideoChatActivity.this, VoovVideoDetailsActivity.class));

                        }
                    });
                } else {

                    intent = new Intent(this, VoovVideoDetailsActivity.class);
                    startActivity(intent);

                }
                AdManager.getInstance().clickCount++;
                break;


        }

    }
}
