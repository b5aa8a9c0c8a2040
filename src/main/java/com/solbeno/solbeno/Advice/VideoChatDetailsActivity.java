/*
 * Detail screen with a banner ad, a native ad and two images that open ActivityVideoLive or
 * VoovVideoActivity. Taps share the clickCount gate used by AdviceClickListener. Back presses use
 * AdManager's separate backPressCount, but only when "interstitial_enable_back_press" is set. Each
 * screen that launches from here draws on the same two singleton counters. Ad timing therefore
 * depends on the user's path through the whole module, not just this screen. onResume records this
 * activity as the application's current one.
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

public class VideoChatDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initViews from the layout; both are routed to this activity's onClick.
     */
    public ImageView videoLiveView,voovVideoView;


    @Override
    public void initViews() {
        // Ads are placed into the bannerView and nativeContainer views, which the layout must
        // contain.
        AdManager.getInstance().showBanner(VideoChatDetailsActivity.this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(VideoChatDetailsActivity.this,findViewById(R.id.nativeContainer),true);

        videoLiveView = findViewById(R.id.imgVideoLive);
        voovVideoView = findViewById(R.id.imgVoovVideo);

        // One listener serves both images; onClick tells them apart by view id.
        videoLiveView.setOnClickListener(this);
        voovVideoView.setOnClickListener(this);



    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_chat_details;
    }
    @Override
    public void onBackPressed() {
        SharedPreferences preferences = VideoChatDetailsActivity.this.getSharedPreferences
                ("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean interstitialEnableBackPress = preferences.getBoolean
                ("interstitial_enable_back_press", false);

        // With the flag unset (default false), back simply finishes and backPressCount stays
        // unchanged.
        if (interstitialEnableBackPress) {
            SharedPreferences preferences1 = VideoChatDetailsActivity.this.getSharedPreferences
                    ("ADS_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences1.edit();

            long intersBackPrsClkGap = preferences1.getLong
                    ("interstitial_back_press_click_gap", 1);

            // With a gap of 2, presses seen at counts 0, 2, 4… show an ad before closing, and the
            // rest close directly.
            if (AdManager.getInstance().backPressCount % intersBackPrsClkGap == 0) {

                // finish is deferred to the callbacks so the activity stays open beneath the ad. A
                // failed ad still closes the screen.
                AdManager.getInstance().showInterstitial(VideoChatDetailsActivity.this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        VideoChatDetailsActivity.this.finish();
                    }

                    @Override
                    public void onAdFailed() {
                        VideoChatDetailsActivity.this.finish();
                    }
                });
            }
            else {
                finish();
            }
            // Advanced only while the flag is on, after the ad decision for this press.
            AdManager.getInstance().backPressCount = (AdManager.getInstance().backPressCount + 1);
        }
        else {
            finish();
        }
    }
    @Override
    public void onResume() {
        // Stored before super.onResume in the ApplicationClass singleton.
        ApplicationClass.getInstance().currentActivity = VideoChatDetailsActivity.this;
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = this.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Same preference key and default as AdviceClickListener, so both screens use one gap
        // value.
        long intersClkGap = prefs.getLong("inters_click_gap_module", 1);

        switch (v.getId())
        {
            case R.id.imgVideoLive:
                // Gap 2 example: a list tap at count 0 shows an ad and leaves count 1, so a tap
                // here then opens ActivityVideoLive with no ad.
                if(AdManager.getInstance().clickCount%intersClkGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(VideoChatDetailsActivity.this, ActivityVideoLive.class));
                        }

                        @Override
                        public void onAdFailed() {
                            startActivity(new Intent(VideoChatDetailsActivity.this, ActivityVideoLive.class));
                        }
                    });
                }else {
                    startActivity(new Intent(this, ActivityVideoLive.class));
                }
                break;

            case R.id.imgVoovVideo:
                {
                    if(AdManager.getInstance().clickCount%intersClkGap == 0){
                        AdManager.getInstance().showInterstitial(this, new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(VideoChatDetailsActivity.this,VoovVideoActivity.class));
                            }

                            @Override
                            public void onAdFailed() {
                                startActivity(new Intent(VideoChatDetailsActivity.this,VoovVideoActivity.class));
                            }
                        });
                    }else {
                        startActivity(new Intent(this, VoovVideoActivity.class));
                    }
                }
                break;

            // Any other view id leaves before the increment, so it never advances the counter.
            default:
                return;
        }
        // Reached only for the two handled images, after the ad or navigation has been started.
        AdManager.getInstance().clickCount = (AdManager.getInstance().clickCount + 1);
    }
}
