/*
 * Detail screen with banner and native ads and two images that open ActivityVideoLive or
 * SxyGirlAcitvity. Taps use the shared clickCount gate, so an interstitial appears only when the
 * count is a multiple of "inters_click_gap_module". Navigation then waits for the ad's closed or
 * failed callback. Back presses follow the same flag-and-gap rule as the other screens here, on
 * the separate backPressCount. Unlike VideoChatDetailsActivity, it does not override onResume.
 */
package com.solbeno.solbeno.Advice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.randomcalling.global.R;

import ads.AdCallback;
import ads.AdManager;
import base.BaseActivity;

public class VoovVideoDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Looked up and wired to onClick in initViews.
     */
    public ImageView liveRoomView,sxyGirlView;
    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);


        liveRoomView = findViewById(R.id.imgLiveRoom);
        sxyGirlView = findViewById(R.id.imgSxyGirl);

        // This activity handles both taps; onClick switches on the view id.
        liveRoomView.setOnClickListener(this);
        sxyGirlView.setOnClickListener(this);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vood_video_details;
    }
    @Override
    public void onBackPressed() {
        SharedPreferences preferences = this.getSharedPreferences
                ("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean interstitialEnableBackPress = preferences.getBoolean
                ("interstitial_enable_back_press", false);

        // Only when the preference enables back-press ads is the counter consulted or advanced.
        if (interstitialEnableBackPress) {
            SharedPreferences preferences1 = this.getSharedPreferences
                    ("ADS_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences1.edit();

            long intersBackPrsClkGap = preferences1.getLong
                    ("interstitial_back_press_click_gap", 1);

            // The count is read before its increment, so the first enabled back press always shows
            // an ad.
            if (AdManager.getInstance().backPressCount % intersBackPrsClkGap == 0) {

                // Both callbacks finish, so the screen closes whether or not the ad could be
                // shown.
                AdManager.getInstance().showInterstitial(this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        VoovVideoDetailsActivity.this.finish();
                    }

                    @Override
                    public void onAdFailed() {
                        VoovVideoDetailsActivity.this.finish();
                    }
                });
            } else {
                finish();
            }
            AdManager.getInstance().backPressCount = (AdManager.getInstance().backPressCount + 1);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = this.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Missing value gives gap 1, meaning an ad on every qualifying tap.
        long intersClkGap = prefs.getLong("inters_click_gap_module", 1);

        switch (v.getId())
        {
            case R.id.imgLiveRoom:
                // Gap 3 example: counts 0 and 3 show an ad first, while counts 1 and 2 open
                // ActivityVideoLive directly.
                if(AdManager.getInstance().clickCount%intersClkGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(VoovVideoDetailsActivity.this, ActivityVideoLive.class));
                        }

                        @Override
                        public void onAdFailed() {
                            startActivity(new Intent(VoovVideoDetailsActivity.this, ActivityVideoLive.class));
                        }
                    });
                }else {
                    startActivity(new Intent(this, ActivityVideoLive.class));
                }
                break;

            // Same gating as the other image, only the target screen differs.
            case R.id.imgSxyGirl:
                if(AdManager.getInstance().clickCount%intersClkGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(VoovVideoDetailsActivity.this, SxyGirlAcitvity.class));
                        }

                        @Override
                        public void onAdFailed() {
                            startActivity(new Intent(VoovVideoDetailsActivity.this, SxyGirlAcitvity.class));
                        }
                    });
                }else {
                    startActivity(new Intent(this, SxyGirlAcitvity.class));
                }
                break;

            // Unknown ids exit before the increment, leaving the shared counter untouched.
            default:
                return;
        }
        // Counts this tap whether or not an ad was shown, advancing the gap for every screen that
        // reads clickCount.
        AdManager.getInstance().clickCount = (AdManager.getInstance().clickCount + 1);
    }
}
