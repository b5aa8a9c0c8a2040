/*
 * Shows a random number in txtCount that a counter task keeps updating, and starts the video call
 * when the call button is tapped and the device is online. initViews loads ads, picks the starting
 * number, schedules CallConnectCounter on this activity's handler, and creates the
 * ConnectionChecker that is consulted at click time. The call button uses the shared interstitial
 * gate: the AdManager click counter modulo the ADS_PREFS gap decides whether an ad comes before
 * the connectivity check. onDestroy clears the handler, so the counter stops when the screen goes
 * away.
 */
package com.solbeno.solbeno.VideoCallRoom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.randomcalling.global.R;

import java.util.Random;

import base.BaseActivity;
import network.ConnectionChecker;
import ads.AdManager;
import ads.AdCallback;
import dialog.ErrorDialog;
import app.videocall.listeners.CallConnectCounter;

public class CallConnectActivity extends BaseActivity implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;

    public ImageView makeCallButton;
    public TextView countView;
    public int randomCount;
    public ConnectionChecker connectionChecker;
    /**
     * Created when the activity object is constructed, so it is bound to the main thread's looper.
     * It carries the counter task.
     */
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_connect;
    }

    @Override
    public void initViews(){
        AdManager.getInstance().showBanner(this,findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this,findViewById(R.id.nativeContainer), true);
        makeCallButton = findViewById(R.id.imgMakeCall);
        countView = findViewById(R.id.txtCount);
        Random random = new Random();
        // Random count between 1100 and 5000 inclusive
        randomCount = random.nextInt(3901) + 1100 ;
        countView.setText(randomCount + "");
        // The counter first runs 5000 ms after the views are built, then repeats through the same
        // handler until onDestroy removes it.
        handler.postDelayed(new CallConnectCounter(this,randomCount,countView),5000L);
        connectionChecker = new ConnectionChecker(this);

        getSharedPreferences("USER PREFS",MODE_PRIVATE).edit();

        makeCallButton.setOnClickListener(this);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Passing null removes every pending callback and message, which stops the repeating
        // counter once the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed(){
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
        sharedPreferences.edit();
        // The back press uses the same rules as the other screens: off by default, a default gap
        // of 1, and a counter shared through AdManager.backPressCount.
        if(sharedPreferences.getBoolean("interstitial_enable_back_press",false)){
            SharedPreferences sharedPreferences1 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
            sharedPreferences1.edit();
            long gap = sharedPreferences1.getLong("interstitial_back_press_click_gap",1);
            if (AdManager.getInstance().backPressCount % gap == 0) {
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
            // Advanced only when the flag is on, and before the ad callback runs.
            ++AdManager.getInstance().backPressCount;
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgMakeCall:
                SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
                sharedPreferences.edit();
                // This is the gap key the avatar and room screens also read, applied to the click
                // counter they share.
                long gap = sharedPreferences.getLong("inters_click_gap_module",1);
                if (AdManager.getInstance().clickCount % gap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Connectivity is checked after the ad rather than before it, so a
                            // connection lost while the ad was showing is still caught.
                            if (!connectionChecker.isConnected()){
                                Toast.makeText(CallConnectActivity.this,"Check your Internet Connection",Toast.LENGTH_SHORT).show();
                                ErrorDialog errorDialog = new ErrorDialog(CallConnectActivity.this, 0, 0, 0, 0, 0, 0.0F, null, null, 0, 0, 0, 0, false, null);
                                errorDialog.listener = null;
                                errorDialog.show();
                            } else {
                                Intent intent = new Intent(CallConnectActivity.this, VideoCallActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onAdFailed() {
                            if (!connectionChecker.isConnected()){
                                Toast.makeText(CallConnectActivity.this,"Check your Internet Connection",Toast.LENGTH_SHORT).show();
                                ErrorDialog errorDialog = new ErrorDialog(CallConnectActivity.this, 0, 0, 0, 0, 0, 0.0F, null, null, 0, 0, 0, 0, false, null);
                                errorDialog.listener = null;
                                errorDialog.show();
                            } else {
                                Intent intent = new Intent(CallConnectActivity.this, VideoCallActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                } else {
                    if (!connectionChecker.isConnected()) {
                        Toast.makeText(this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        ErrorDialog errorDialog = new ErrorDialog(this, 0, 0, 0, 0, 0, 0.0F, null, null, 0, 0, 0, 0, false, null);
                        errorDialog.listener = null;
                        errorDialog.show();
                        // Returning here skips the increment below, so an offline click without an
                        // ad does not advance the count. On the ad path the count advances even
                        // when offline.
                        return;
                    } else {

                        Intent intent = new Intent(this, VideoCallActivity.class);
                        // This screen is not finished, so pressing back in the video call returns
                        // here.
                        startActivity(intent);
                    }
                }
                ++AdManager.getInstance().clickCount;
                break;
        }
    }
}
