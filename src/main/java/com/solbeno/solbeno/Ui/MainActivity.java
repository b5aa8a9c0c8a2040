/*
 * Home screen with three tabs: live room, advice and fake call dashboard. A tap stores the tab in
 * selectedTab and may show an interstitial, depending on a click counter in AdManager and a gap
 * read from ADS_PREFS. After that it calls checkPermissionsAndProceed, either right away or from
 * the ad callback. That method opens the tab's screen once all six runtime permissions are
 * granted, or asks for them. If the system dialog answers, onRequestPermissionsResult repeats the
 * same routing. Back presses use a second counter to decide whether an ad comes before finish().
 */
package com.solbeno.solbeno.Ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import session.SessionManager;
import com.solbeno.solbeno.Advice.MainAdviceActivity;
import com.solbeno.solbeno.Application.ApplicationClass;
import com.solbeno.solbeno.CustomCall.FakeCallDashBoardActivity;
import com.solbeno.solbeno.VideoCallRoom.CallRoomActivity;
import com.solbeno.solbeno.VideoCallRoom.RoomRegisterActivity;
import com.randomcalling.global.R;

import util.PermissionDialogListener;
import ads.AdCallback;
import ads.AdManager;

import base.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public SessionManager sessionManager;
    /**
     * Holds 0 for live room, 1 for advice and 2 for fake call. onClick sets it before any ad or
     * permission request, because the ad callbacks and onRequestPermissionsResult read it later.
     * Any other value opens no screen.
     */
    public int selectedTab;
    /**
     * Used only as index 0 into grantResults in onRequestPermissionsResult.
     */
    public static final int DEFAULT_POSITION = 0;

    public ImageView liveRoomButton, adviceButton, videoButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);

        liveRoomButton = findViewById(R.id.imgLiveRoom);
        adviceButton = findViewById(R.id.imgAdvice);
        videoButton = findViewById(R.id.imgVideo);
        // Must exist before any tap, since routing for tab 0 reads isRegistered() from it.
        sessionManager = new SessionManager(this);

        liveRoomButton.setOnClickListener(this);
        adviceButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
    }

    /**
     * Opens the screen for selectedTab if all six permissions are granted, otherwise asks for
     * them. Below API 23 it opens the screen without a check.
     */
    public final void checkPermissionsAndProceed() {
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermissionStatus = PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
            int readStoragePermissionStatus = PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeStoragePermissionStatus = PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPhoneStatePermissionStatus = PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE);
            int modifyPhoneStatusPermissionStatus = PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
            int recordAudioPermissionStatus = PermissionChecker.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO);

            // Each PermissionChecker status is 0 when granted and negative otherwise, so the sum
            // is 0 only when all six are granted. For example, five granted and one denied gives 0
            // + 0 + 0 + 0 + 0 - 1 = -1, and the code goes on to request permissions.
            if (cameraPermissionStatus + readStoragePermissionStatus + writeStoragePermissionStatus + readPhoneStatePermissionStatus + modifyPhoneStatusPermissionStatus + recordAudioPermissionStatus == PackageManager.PERMISSION_GRANTED) {
                Intent intent;
                // The live room tab sends registered users to CallRoomActivity and everyone else
                // to RoomRegisterActivity first.
                if (selectedTab == 0) {
                    if (sessionManager.isRegistered()) {
                        intent = new Intent(this, CallRoomActivity.class);
                    } else {
                        intent = new Intent(this, RoomRegisterActivity.class);
                    }

                    startActivity(intent);
                } else if (selectedTab == 1) {
                    intent = new Intent(this, MainAdviceActivity.class);
                    startActivity(intent);
                } else if (selectedTab == 2) {
                    intent = new Intent(this, FakeCallDashBoardActivity.class);
                    startActivity(intent);
                }
                    Log.e("Permission", "Permissions already granted");

            } else {
                // This code must match the check in onRequestPermissionsResult, or the grant
                // result would never open the screen.
                int requestCode = 123;
                // If no permission needs a rationale, the system dialog is requested directly.
                // That covers a first request and permissions denied for good. If any one of them
                // needs a rationale, an explanation dialog is shown instead. Its OK button hands
                // over to PermissionDialogListener, and Cancel only closes it, so no screen opens.
                if (
                        !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CAMERA)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    ActivityCompat.requestPermissions(MainActivity.this
                            , new String[]{Manifest.permission.CAMERA
                                    , Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.READ_PHONE_STATE
                                    , Manifest.permission.MODIFY_AUDIO_SETTINGS
                                    , Manifest.permission.RECORD_AUDIO}, requestCode);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage("Camera, Read and Write External,Audio Storage permissions are required to do the task.");
                    builder.setTitle("Please grant those permissions");
                    builder.setPositiveButton("OK", new PermissionDialogListener(MainActivity.this));
                    builder.setNegativeButton("Cancel", null);
                    builder.create().show();
                }
            }
        } else {
            // Below API 23 the permissions come with install, so the selected tab opens directly.
            if (selectedTab == 0) {
                // Same routing as the granted branch above.
                startActivity(new Intent(this, sessionManager.isRegistered() ? CallRoomActivity.class : RoomRegisterActivity.class));
            } else if (selectedTab == 1) {
                startActivity(new Intent(this, MainAdviceActivity.class));
            } else if (selectedTab == 2) {
                startActivity(new Intent(this, FakeCallDashBoardActivity.class));
            }
        }

    }


    @Override
    public void onClick(View view) {

        // All three tabs share one AdManager clickCount. A tap on any tab moves every tab's ad
        // schedule forward.
        switch (view.getId()) {
            case R.id.imgLiveRoom:
                selectedTab=0;
                // Reads the gap stored under inters_click_gap_module. The splash screen writes
                // that key through AdPreferences, with 1 as the default here.
                SharedPreferences adsPref = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = adsPref.edit();

                long clickGap = adsPref.getLong("inters_click_gap_module", 1L);

                // Example: with a gap of 3 and clickCount starting at 0, taps seeing counts 0, 3,
                // 6 show an ad and the others skip straight ahead. A gap of 1 shows an ad on every
                // tap. A gap of 0 would throw ArithmeticException, which is why the splash screen
                // stores 1 instead of 0.
                if (AdManager.getInstance().clickCount % clickGap == 0) {

                    // Both outcomes go on to checkPermissionsAndProceed, so navigation waits until
                    // the ad is gone or has failed.
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            checkPermissionsAndProceed();
                        }

                        @Override
                        public void onAdFailed() {
                            checkPermissionsAndProceed();
                        }
                    });

                } else {
                    checkPermissionsAndProceed();
                }
                // Increments right after the ad is requested, not when it closes, and does so
                // whether or not an ad was due.
                AdManager.getInstance().clickCount += 1;


                break;

            case R.id.imgAdvice:
                // Same flow as the live room case, for the advice tab.
                selectedTab=1;
                 adsPref = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
                 editor = adsPref.edit();

                 clickGap = adsPref.getLong("inters_click_gap_module", 1L);

                if (AdManager.getInstance().clickCount % clickGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {

                        @Override
                        public void onAdClosed() {
                            checkPermissionsAndProceed();
                        }

                        @Override
                        public void onAdFailed() {
                            checkPermissionsAndProceed();
                        }
                    });

                } else {
                    checkPermissionsAndProceed();
                }
                AdManager.getInstance().clickCount += 1;


                break;

            case R.id.imgVideo:
                // Same flow again, for the fake call tab.
                selectedTab=2;
                adsPref = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
                editor = adsPref.edit();

                clickGap = adsPref.getLong("inters_click_gap_module", 1L);

                if (AdManager.getInstance().clickCount % clickGap == 0) {

                    AdManager.getInstance().showInterstitial(this, new AdCallback() {

                        @Override
                        public void onAdClosed() {
                            checkPermissionsAndProceed();

                        }

                        @Override
                        public void onAdFailed() {
                            checkPermissionsAndProceed();
                        }
                    });

                } else {
                    checkPermissionsAndProceed();
                }
                AdManager.getInstance().clickCount += 1;

                break;

        }
    }

    @Override
    public void onBackPressed() {
        SharedPreferences adsPref = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adsPref.edit();
        // When back-press ads are off, the activity finishes at once without touching
        // backPressCount.
        if (adsPref.getBoolean("interstitial_enable_back_press", false)) {
            adsPref = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            editor = adsPref.edit();

            // Example: with a gap of 2 and backPressCount at 0, presses seeing counts 0, 2, 4 show
            // an ad before finishing. The others finish at once.
            long backPressGap = adsPref.getLong("interstitial_back_press_click_gap", 1L);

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
            // Counts only while back-press ads are enabled.
            AdManager.getInstance().backPressCount += 1;

        } else {
            finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 123) {

            // Each grantResults entry is 0 for granted or -1 for denied, so a sum of 0 means all
            // six were granted. An empty array, which the system returns when the request is cut
            // short, falls through to the denied branch.
            if (grantResults.length > 0 && grantResults[DEFAULT_POSITION] + grantResults[1] + grantResults[2] + grantResults[3] + grantResults[4] + grantResults[5] == PackageManager.PERMISSION_GRANTED) {

                Intent intent;
                if (selectedTab == 0) {
                    if (sessionManager.isRegistered()) {
                        intent = new Intent(this, CallRoomActivity.class);
                    } else {
                        intent = new Intent(this, RoomRegisterActivity.class);
                    }
                    startActivity(intent);
                } else if (selectedTab == 1) {
                    intent = new Intent(this, MainAdviceActivity.class);
                    startActivity(intent);
                } else if (selectedTab == 2) {
                    intent = new Intent(this, FakeCallDashBoardActivity.class);
                    startActivity(intent);
                }
                    Log.e("Permission", "Permissions  granted");
                } else {
                    // On denial no screen opens and the user stays on the tabs.
                    Log.e("Permission", "Permissions denied");
                }
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so ApplicationClass always points at whichever instance of this
        // screen is in front.
        ApplicationClass.getInstance().currentActivity = this;
    }
}
