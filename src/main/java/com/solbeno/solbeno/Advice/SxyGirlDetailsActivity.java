/*
 * Screen with banner and native ads and one image. The image opens the call room when the session
 * is registered and the registration screen otherwise. On that tap an interstitial runs first when
 * the AdManager singleton's shared click count is a multiple of the gap stored in the ad
 * preferences. Navigation follows once the ad closes or fails. Back press uses its own flag, gap
 * and counter and then finishes the screen.
 */
package com.solbeno.solbeno.Advice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.solbeno.solbeno.Application.ApplicationClass;
import com.solbeno.solbeno.VideoCallRoom.CallRoomActivity;
import com.solbeno.solbeno.VideoCallRoom.RoomRegisterActivity;
import com.randomcalling.global.R;

import session.SessionManager;
import ads.AdCallback;
import ads.AdManager;

import base.BaseActivity;

public class SxyGirlDetailsActivity extends BaseActivity implements View.OnClickListener {
    public SessionManager sessionManager;
    public ImageView voovVideoView;

    @Override
    public int getLayoutId() {

        return R.layout.activity_sxy_girl_details;
    }
    @Override
    public void onResume() {
        // Records this screen as the application's current activity before the superclass resume.
        ApplicationClass.getInstance().currentActivity = this;
        super.onResume();
    }
    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);

        // Must exist before a tap arrives, since every branch of onClick asks it whether the user
        // is registered.
        sessionManager = new SessionManager(this);
        voovVideoView = findViewById(R.id.imgVoovVideo);


        voovVideoView.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();

        // If the flag is absent, false is used and the screen finishes without any ad.
        boolean enable = sharedPreferences.getBoolean("interstitial_enable_back_press", false);
        if (enable) {
            // Show the interstitial only on every nth back press.
            SharedPreferences sharedPreferencesTemp = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            sharedPreferencesTemp.edit();
            // The default 1 makes every press show an ad; a gap of 2 gives ads at counts 0, 2, 4.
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
            // Incremented on each enabled press, shared with the back presses of the other
            // screens.
            AdManager.getInstance().backPressCount++;

        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.imgVoovVideo:
                // Read inside the case, so preferences are only consulted when the image is the
                // view tapped.
                SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
                sharedPreferences.edit();
                long modClickCount  = sharedPreferences.getLong("inters_click_gap_module", 1);
                // With the default gap of 1, every tap shows an ad; with a gap of 3 and a count of
                // 4, 4 % 3 is 1, so it navigates straight away.
                if (AdManager.getInstance().clickCount % modClickCount == 0) {
                    AdManager.getInstance().showInterstitial(SxyGirlDetailsActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Registration is checked when the ad finishes rather than at tap
                            // time, so it reflects the session state at that moment.
                            if (sessionManager.isRegistered())
                                startActivity(new Intent(SxyGirlDetailsActivity.this, CallRoomActivity.class));
                            else
                                startActivity(new Intent(SxyGirlDetailsActivity.this, RoomRegisterActivity.class));


                        }

                        @Override
                        public void onAdFailed() {
                            // Failure takes the same route as closing, so a missing ad still lets
                            // the user through.
                            if (sessionManager.isRegistered())
                                startActivity(new Intent(SxyGirlDetailsActivity.this, CallRoomActivity.class));
                            else
                                startActivity(new Intent(SxyGirlDetailsActivity.this, RoomRegisterActivity.class));

                        }
                    });
                } else {

                    // Same destination rule as the callbacks, applied immediately when no ad is
                    // due.
                    Intent intent = sessionManager.isRegistered() ? new Intent(this, CallRoomActivity.class) : new Intent(this, RoomRegisterActivity.class);
                    startActivity(intent);

                }
                // Counted after the choice, so the tap that sees count 0 shows the first ad.
                AdManager.getInstance().clickCount++;
        }

    }

}
