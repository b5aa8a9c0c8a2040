/*
 * Shows a banner and a native ad, plus two text actions. Continue opens the main screen, sometimes
 * after an interstitial. Rate opens the app's store page. Back finishes this screen, and when
 * back-press ads are enabled it may show an interstitial first. The two gated paths keep separate
 * counters on the AdManager singleton, each with its own gap read from "ADS_PREFS".
 */
package com.solbeno.solbeno.Ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.randomcalling.global.R;

import ads.AdCallback;
import ads.AdManager;
import base.BaseActivity;

public class ContinueActivity extends BaseActivity {
    public TextView continueText;
    public TextView rateText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_continue;
    }
    @Override
    public void onBackPressed() {

        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Back-press ads are off unless this switch was stored as true, and when off the screen
        // simply finishes.
        boolean switchValue = sharedPreferences.getBoolean("interstitial_enable_back_press", false);
        if (switchValue){
            long backPressGap = sharedPreferences.getLong("interstitial_back_press_click_gap", 1L);

            // Uses its own back-press counter and gap, apart from the click counter. With gap 2,
            // back presses at counts 0, 2 and 4 show an ad, and the others finish at once.
            if (AdManager.getInstance().backPressCount % backPressGap == 0) {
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
            // The counter advances only while the switch is on, so presses made with ads disabled
            // do not shift the cadence.
            AdManager.getInstance().backPressCount += 1;
        }
        else {
            finish();

        }
    }
    @Override
    public void initViews() {

        // Both ads are placed into containers from this layout, so the views must exist in
        // activity_continue.
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);

        continueText = findViewById(R.id.txtContinue);
        rateText = findViewById(R.id.txtRate);

        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                long clickGap = sharedPreferences.getLong("inters_click_gap_module", 1L);

                // This is the same click counter that the dashboard Start button and the call list
                // rows advance, so the ad cadence runs across those screens. With the default gap
                // of 1, every tap shows an ad.
                if (AdManager.getInstance().clickCount % clickGap == 0) {
                    AdManager.getInstance().showInterstitial(ContinueActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(ContinueActivity.this, MainActivity.class);
                            // This screen is not finished, so pressing back on the main screen
                            // returns here.
                            startActivity(i);
                        }

                        @Override
                        public void onAdFailed() {
                            Intent i = new Intent(ContinueActivity.this, MainActivity.class);
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(ContinueActivity.this, MainActivity.class);
                    startActivity(i);
                }
                AdManager.getInstance().clickCount += 1;
            }
        });

        rateText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The market scheme throws ActivityNotFoundException when no store app handles
                    // it, and the catch then opens the web store page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }
}
