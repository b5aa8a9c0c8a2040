/*
 * Lets the user pick one of six preset avatar images for a preview and then move on to the call
 * room, with interstitial ads gated by counters. initViews requests banner and native ads, binds
 * the preview, the six thumbnails and the save control, and routes all seven clicks to onClick.
 * Each click reads a gap from the ADS_PREFS store. An interstitial is shown only when the
 * AdManager click counter is a multiple of that gap; the chosen action then runs from the ad's
 * closed or failed callback, or at once otherwise. The counter lives in the AdManager singleton
 * and is also advanced by other screens, so their clicks shift when ads appear here. Back presses
 * follow the same pattern with a separate counter behind a stored flag.
 */
package com.solbeno.solbeno.VideoCallRoom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.randomcalling.global.R;

import base.BaseActivity;
import session.SessionManager;
import ads.AdManager;
import ads.AdCallback;

public class ActivitySelectProfileAvatar extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the currently chosen avatar. Each thumbnail click replaces its image, and nothing in
     * this class reads it back or stores the choice.
     */
    public ImageView avatarPreview;
    public ImageView maleOneAvatar;
    public ImageView maleTwoAvatar;
    public ImageView maleThreeAvatar;
    public ImageView femaleOneAvatar;
    public ImageView femaleTwoAvatar;
    public ImageView femaleThreeAvatar;
    /**
     * Bound to imgSet. Its click leaves this screen for CallRoomActivity.
     */
    public ImageView saveButton;
    /**
     * Created in initViews, so it is null before then. Only the save branch of onClick uses it, to
     * set the fromUser flag.
     */
    public SessionManager sessionManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_profile_avatar;
    }

    @Override
    public void initViews(){
        // Both ad slots are looked up directly from the layout and handed to the shared AdManager,
        // which places the ads into them.
        AdManager.getInstance().showBanner(this,findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this,findViewById(R.id.nativeContainer), true);
        sessionManager = new SessionManager(this);
        avatarPreview = findViewById(R.id.imgAvatar);
        maleOneAvatar = findViewById(R.id.imgAvatarMaleOne);
        maleTwoAvatar = findViewById(R.id.imgAvatarMaleTwo);
        maleThreeAvatar = findViewById(R.id.imgAvatarMaleThree);
        femaleOneAvatar = findViewById(R.id.imgAvatarFemaleOne);
        femaleTwoAvatar = findViewById(R.id.imgAvatarFemaleTwo);
        femaleThreeAvatar = findViewById(R.id.imgAvatarFemaleThree);
        saveButton = findViewById(R.id.imgSet);

        // All seven controls share this activity as listener, so onClick tells them apart by view
        // id.
        maleOneAvatar.setOnClickListener(this);
        maleTwoAvatar.setOnClickListener(this);
        maleThreeAvatar.setOnClickListener(this);
        femaleOneAvatar.setOnClickListener(this);
        femaleTwoAvatar.setOnClickListener(this);
        femaleThreeAvatar.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed(){
            // When the flag is absent, its default of false skips the ad path entirely and leaves
            // the back-press counter untouched.
            SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
            sharedPreferences.edit();
            if(sharedPreferences.getBoolean("interstitial_enable_back_press",false)){
                SharedPreferences sharedPreferences1 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences1.edit();
                // The gap defaults to 1, so every enabled back press shows an ad. With a gap of 2,
                // counts 0, 2 and 4 show an ad, while 1 and 3 finish at once.
                long gap = sharedPreferences1.getLong("interstitial_back_press_click_gap",1);
                if (AdManager.getInstance().backPressCount % gap == 0) {
                    // The screen stays open while the ad is up. finish runs from whichever
                    // callback fires, so a failed load still closes the screen.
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
                // The counter advances right after showInterstitial returns, not when the ad
                // closes, and only on the enabled path.
                ++AdManager.getInstance().backPressCount;
            } else {
                finish();
            }

    }

    @Override
    public void onClick(View v) {
        // Every gap-th click shows an interstitial before the action runs
        switch (v.getId()){
            // Continue: marks the session as started by the user, opens the call room, and
            // finishes this screen, so pressing back there does not return here.
            case R.id.imgSet:
                SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences.edit();
                // The same key drives every click on this screen and on the other call screens.
                // With a gap of 3 and counter values 0, 1, 2, 3, ads appear on 0 and 3.
                long sdkGap = sharedPreferences.getLong("inters_click_gap_module",1);
                if (AdManager.getInstance().clickCount % sdkGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Both callbacks repeat the same three steps, so navigation happens
                            // whether the ad is shown or fails to load.
                            sessionManager.setFromUser(true);
                            Intent intent = new Intent(ActivitySelectProfileAvatar.this, CallRoomActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAdFailed() {
                            sessionManager.setFromUser(true);
                            Intent intent = new Intent(ActivitySelectProfileAvatar.this, CallRoomActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    sessionManager.setFromUser(true);
                    Intent intent1 = new Intent(this, CallRoomActivity.class);
                    startActivity(intent1);
                    finish();
                }
                // Incremented on both paths, so a click that skipped the ad still moves the count
                // toward the next one.
                ++AdManager.getInstance().clickCount;
                break;

            // Avatar thumbnails only swap the preview image. This screen stays open and no choice
            // is saved.
            case R.id.imgAvatarMaleOne:
                SharedPreferences sharedPreferences1 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences1.edit();
                long sdkGap1 = sharedPreferences1.getLong("inters_click_gap_module", 1);
                if (AdManager.getInstance().clickCount % sdkGap1 == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Applied after the ad closes, so the preview changes only once the
                            // user is back on this screen.
                            avatarPreview.setImageResource(R.drawable.avatar_male_one);
                        }

                        @Override
                        public void onAdFailed() {
                            avatarPreview.setImageResource(R.drawable.avatar_male_one);
                        }
                    });
                } else {
                    avatarPreview.setImageResource(R.drawable.avatar_male_one);
                }
                // Each thumbnail click advances the shared counter, so picking avatars can bring
                // the next ad forward for the save control or other screens.
                ++AdManager.getInstance().clickCount;
                break;

            case R.id.imgAvatarMaleTwo:
                SharedPreferences sharedPreferences2 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences2.edit();
                long sdkGap2 = sharedPreferences2.getLong("inters_click_gap_module", 1);
                if (AdManager.getInstance().clickCount % sdkGap2 == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            avatarPreview.setImageResource(R.drawable.avatar_male_two);
                        }

                        @Override
                        public void onAdFailed() {
                            avatarPreview.setImageResource(R.drawable.avatar_male_two);
                        }
                    });
                } else {
                    avatarPreview.setImageResource(R.drawable.avatar_male_two);
                }
                ++AdManager.getInstance().clickCount;
                break;

            case R.id.imgAvatarMaleThree:
                SharedPreferences sharedPreferences3 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences3.edit();
                long sdkGap3 = sharedPreferences3.getLong("inters_click_gap_module", 1);
                if (AdManager.getInstance().clickCount % sdkGap3 == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            avatarPreview.setImageResource(R.drawable.avatar_male_three);
                        }

                        @Override
                        public void onAdFailed() {
                            avatarPreview.setImageResource(R.drawable.avatar_male_three);
                        }
                    });
                } else {
                    avatarPreview.setImageResource(R.drawable.avatar_male_three);
                }
                ++AdManager.getInstance().clickCount;
                break;

            // The female thumbnails follow exactly the same steps as the male ones and differ only
            // in the drawable applied.
            case R.id.imgAvatarFemaleOne:
                SharedPreferences sharedPreferences4 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences4.edit();
                long sdkGap4 = sharedPreferences4.getLong("inters_click_gap_module", 1);
                if (AdManager.getInstance().clickCount % sdkGap4 == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            avatarPreview.setImageResource(R.drawable.avatar_female_one);
                        }

                        @Override
                        public void onAdFailed() {
                            avatarPreview.setImageResource(R.drawable.avatar_female_one);
                        }
                    });
                } else {
                    avatarPreview.setImageResource(R.drawable.avatar_female_one);
                }
                ++AdManager.getInstance().clickCount;
                break;

            case R.id.imgAvatarFemaleTwo:
                SharedPreferences sharedPreferences5 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences5.edit();
                long sdkGap5 = sharedPreferences5.getLong("inters_click_gap_module", 1);
                if (AdManager.getInstance().clickCount % sdkGap5 == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            avatarPreview.setImageResource(R.drawable.avatar_female_two);
                        }

                        @Override
                        public void onAdFailed() {
                            avatarPreview.setImageResource(R.drawable.avatar_female_two);
                        }
                    });
                } else {
                    avatarPreview.setImageResource(R.drawable.avatar_female_two);
                }
                ++AdManager.getInstance().clickCount;
                break;

            case R.id.imgAvatarFemaleThree:
                SharedPreferences sharedPreferences6 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences6.edit();
                long sdkGap6 = sharedPreferences6.getLong("inters_click_gap_module", 1);
                if (AdManager.getInstance().clickCount % sdkGap6 == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            avatarPreview.setImageResource(R.drawable.avatar_female_three);
                        }

                        @Override
                        public void onAdFailed() {
                            avatarPreview.setImageResource(R.drawable.avatar_female_three);
                        }
                    });
                } else {
                    avatarPreview.setImageResource(R.drawable.avatar_female_three);
                }
                // Every branch ends by bumping the same singleton counter, which also decides ad
                // timing on the call room and connect screens.
                ++AdManager.getInstance().clickCount;
                break;

        }
    }
}
