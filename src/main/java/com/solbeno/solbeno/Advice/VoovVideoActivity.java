/*
 * Final screen with no controls of its own: it shows a banner and a native ad. Its back handling
 * gates the interstitial on "interstitial_enable_back_press" and the shared backPressCount, as the
 * details screens do. Its presses therefore shift when those screens next show a back-press ad.
 */
package com.solbeno.solbeno.Advice;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbeno.solbeno.Application.ApplicationClass;
import com.randomcalling.global.R;

import ads.AdCallback;
import ads.AdManager;
import base.BaseActivity;

public class VoovVideoActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        SharedPreferences preferences = this.getSharedPreferences
                ("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean interstitialEnableBackPress = preferences.getBoolean
                ("interstitial_enable_back_press", false);

        // When disabled, back finishes at once and the counter is left alone.
        if (interstitialEnableBackPress) {
            SharedPreferences preferences1 = this.getSharedPreferences
                    ("ADS_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences1.edit();

            long intersBackPrsClkGap = preferences1.getLong
                    ("interstitial_back_press_click_gap", 1);

            // With the default gap of 1, every back press shows an ad before closing.
            if (AdManager.getInstance().backPressCount % intersBackPrsClkGap == 0) {

                // Closing waits for the ad to close or fail, so this screen stays behind the ad.
                AdManager.getInstance().showInterstitial(this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        VoovVideoActivity.this.finish();
                    }

                    @Override
                    public void onAdFailed() {
                        VoovVideoActivity.this.finish();
                    }
                });
            } else {
                finish();
            }
            // Shared count: a press here moves the next back-press ad on the other screens too.
            AdManager.getInstance().backPressCount = (AdManager.getInstance().backPressCount + 1);
        } else {
            finish();
        }
    }
    @Override
    public void onResume() {
        // Marks this activity as current in the ApplicationClass singleton.
        ApplicationClass.getInstance().currentActivity = VoovVideoActivity.this;
        super.onResume();
    }

    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vood_video;
    }


}
