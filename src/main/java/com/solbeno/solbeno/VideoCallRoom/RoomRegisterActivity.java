/*
 * Walks the user through a gender choice before sending them on to ActivitySelectProfileAvatar,
 * with interstitial ads woven into the taps. The male and female backgrounds set the shared
 * genderSelected flag and swap which check mark is visible, and save moves on only once that flag
 * is true. Taps on these three views share AdManager's clickCount and the stored gap
 * "inters_click_gap_module", so an interstitial appears on every gap-th tap and the tap's action
 * runs only after the ad closes or fails. Back presses follow the same pattern with AdManager's
 * separate backPressCount.
 */
package com.solbeno.solbeno.VideoCallRoom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solbeno.solbeno.Application.ApplicationClass;
import com.randomcalling.global.R;

import ads.AdCallback;
import ads.AdManager;
import base.BaseActivity;

public class RoomRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two background images are the tap targets, and the two "selected" images are only shown
     * or hidden, never clicked.
     */
    public ImageView maleBackground,femaleBackground,maleSelected,femaleSelected,saveButton;
        /**
         * Stays false until a male or female tap completes, and save checks it before leaving the
         * screen.
         */
        public boolean genderSelected=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_register;
    }

    @Override
    public void initViews() {
        // Banner and native ads load into their containers before the controls are looked up, so
        // the ads don't wait on any tap.
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this,findViewById(R.id.nativeContainer),true);
        maleBackground=findViewById(R.id.imgMaleBg);
        femaleBackground=findViewById(R.id.imgFemaleBg);
        maleSelected=findViewById(R.id.imgMaleSelect);
        femaleSelected=findViewById(R.id.imgFemaleSelect);
        saveButton=findViewById(R.id.imgSave);

        maleBackground.setOnClickListener(this);
        femaleBackground.setOnClickListener(this);
        saveButton.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen in the ApplicationClass singleton each time it comes to the front,
        // including on return from another activity.
        ApplicationClass.getInstance().currentActivity=this;
    }

    @Override
    public void onBackPressed() {
        // With "interstitial_enable_back_press" off or missing, back simply finishes, and
        // otherwise an ad shows when backPressCount is a multiple of the stored gap. For example,
        // with a gap of 2 and counts 0, 1, 2, only the presses at 0 and 2 show an ad before
        // finishing.
        SharedPreferences pref = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        pref.edit();
        if (pref.getBoolean("interstitial_enable_back_press", false)) {
            SharedPreferences prefs = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            prefs.edit();
            if (AdManager.getInstance().backPressCount % prefs.getLong("interstitial_back_press_click_gap", 1L) == 0) {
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
            // Runs right after showInterstitial returns, before its callback, so the count grows
            // whether or not an ad was shown.
            AdManager.getInstance().backPressCount++;
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        SharedPreferences prefs = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        prefs.edit();
        // The default of 1 makes clickCount % 1 always 0, so with no stored gap every tap goes
        // through an interstitial.
        long clickGap = prefs.getLong("inters_click_gap_module", 1L);
        switch (view.getId()) {
            case R.id.imgMaleBg:
                // For example, with a gap of 3 the taps made at counts 0 and 3 show an ad, while
                // the taps at 1 and 2 act at once.
                if (AdManager.getInstance().clickCount % clickGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // The selection only lands once the ad is closed or fails to show, so
                            // while the ad is up, genderSelected keeps its old value.
                            genderSelected=true;
                            maleSelected.setVisibility(View.VISIBLE);
                            femaleSelected.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailed() {
                            genderSelected=true;
                            maleSelected.setVisibility(View.VISIBLE);
                            femaleSelected.setVisibility(View.GONE);
                        }
                    });
                } else {
                    genderSelected=true;
                    maleSelected.setVisibility(View.VISIBLE);
                    femaleSelected.setVisibility(View.GONE);
                }
                break;

            case R.id.imgFemaleBg:
                // Mirrors the male case, with the visibility of the two check marks swapped.
                if (AdManager.getInstance().clickCount % clickGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            genderSelected=true;
                            maleSelected.setVisibility(View.GONE);
                            femaleSelected.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailed() {
                            genderSelected=true;
                            maleSelected.setVisibility(View.GONE);
                            femaleSelected.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    genderSelected=true;
                    maleSelected.setVisibility(View.GONE);
                    femaleSelected.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.imgSave:
                // Whether to show an ad is decided before genderSelected is checked, so a save
                // with no gender chosen can still show an ad and then only show the toast.
                if (AdManager.getInstance().clickCount % clickGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            if(genderSelected==true){
                                startActivity(new Intent(RoomRegisterActivity.this,ActivitySelectProfileAvatar.class));
                                // Finishing after starting the next screen keeps this one out of
                                // the back stack.
                                finish();
                            }
                            else {
                                Toast.makeText(RoomRegisterActivity.this,"Please Select Gender First!!!",Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdFailed() {
                            if(genderSelected==true){
                                startActivity(new Intent(RoomRegisterActivity.this,ActivitySelectProfileAvatar.class));
                                finish();
                            }
                            else {
                                Toast.makeText(RoomRegisterActivity.this,"Please Select Gender First!!!",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    if(genderSelected==true){
                        startActivity(new Intent(RoomRegisterActivity.this,ActivitySelectProfileAvatar.class));
                        finish();
                        // leaving the screen does not count as a click
                        return;
                    }
                    else {
                        // A save without a choice stays on this screen, and the tap still advances
                        // clickCount through the break below.
                        Toast.makeText(RoomRegisterActivity.this,"Please Select Gender First!!!",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                // Taps on any other view return here, so they leave clickCount unchanged.
                return;
        }
        // One counter is shared by male, female and save taps, so the ad rhythm runs across all
        // three rather than per button.
        AdManager.getInstance().clickCount++;
    }
}
