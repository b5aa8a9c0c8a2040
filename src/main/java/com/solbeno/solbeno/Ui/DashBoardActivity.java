/*
 * Acts as the app's home screen, with banner and native ads and four image buttons: Start, Share,
 * Rate and Privacy. Start may show an interstitial, gated by the shared click counter and gap, and
 * then calls checkPermissions. checkPermissions opens the continue screen when all six runtime
 * permissions are held, requests them, or explains them in a dialog. Back never finishes the
 * activity directly; it leads to an exit dialog, optionally after an interstitial, whose Yes
 * button opens the thank-you screen. The result of a permission request is only logged, so after
 * granting, the next screen opens only on a later Start tap.
 */
package com.solbeno.solbeno.Ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.randomcalling.global.R;

import util.PermissionDialogListener;
import util.ShareHelper;
import ads.AdCallback;
import ads.AdManager;
import base.BaseActivity;

public class DashBoardActivity extends BaseActivity implements View.OnClickListener {
    public ImageView startButton,shareButton,rateButton,privacyButton;
    /**
     * Tags the permission request so that onRequestPermissionsResult handles only its own result.
     */
    private static final int REQUEST_CODE = 123;
    /**
     * Set in initViews and used as the context in checkPermissions. Until initViews runs it is
     * null.
     */
    public Activity activity;
    public static final int DEFAULT_POSITION = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    @Override
    public void initViews() {

        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);

        getApplicationContext();
        // checkPermissions uses this field as its context, so it only works after initViews has
        // run.
        activity = this;

        startButton = findViewById(R.id.imgStart);
        shareButton = findViewById(R.id.imgShare);
        rateButton = findViewById(R.id.imgRate);
        privacyButton = findViewById(R.id.imgPrivacy);

        startButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }
    /**
     * Builds the exit confirmation from app_exit_dialog, with a native ad inside it. Yes opens the
     * thank-you screen, after an interstitial when back-press ads are enabled. No dismisses the
     * dialog.
     */
    public void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.app_exit_dialog, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        // Taps outside the dialog do not dismiss it, but the dialog stays cancelable by the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        // The native ad goes into the dialog's own container, which is looked up in the inflated
        // view rather than in the activity layout.
        AdManager.getInstance().showNative(DashBoardActivity.this, dialogView.findViewById(R.id.nativeContainer), true);

        dialogView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                boolean switchValue = sharedPreferences.getBoolean("interstitial_enable_back_press", false);
                if (switchValue) {
                    // No gap counter is applied here, so with the switch on, every Yes shows an
                    // interstitial.
                    AdManager.getInstance().showInterstitial(DashBoardActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(DashBoardActivity.this, ThankYouActivity.class));

                        }
                        @Override
                        public void onAdFailed() {
                            startActivity(new Intent(DashBoardActivity.this, ThankYouActivity.class));

                        }
                    });

                } else {
                    startActivity(new Intent(DashBoardActivity.this, ThankYouActivity.class));

                }
            }
        });
        dialogView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * super is never called. Back always ends in the exit dialog, which is shown after the ad
     * closes or fails. Unlike the continue screen, no back-press counter is applied here.
     */
    @Override
    public void onBackPressed() {

        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean switchValue = sharedPreferences.getBoolean("interstitial_enable_back_press", false);
        if (switchValue) {
            AdManager.getInstance().showInterstitial(DashBoardActivity.this, new AdCallback() {
                @Override
                public void onAdClosed() {
                    showExitDialog();

                }

                @Override
                public void onAdFailed() {
                    showExitDialog();

                }
            });
        } else {
            showExitDialog();

        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgStart:
                SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                long clickGap = sharedPreferences.getLong("inters_click_gap_module", 1L);
                // Reads the same shared click counter as the other screens, using its value before
                // this tap. With gap 2, taps at counts 0 and 2 show an ad first, and the others
                // call checkPermissions at once.
                if (AdManager.getInstance().clickCount % clickGap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {

                            checkPermissions();

                        }
                        @Override
                        public void onAdFailed() {

                            checkPermissions();
                        }
                    });

                } else {

                    checkPermissions();
                }
                AdManager.getInstance().clickCount += 1;
                break;
            case R.id.imgShare:
                ShareHelper.shareApp(this);
                break;
            case R.id.imgRate:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.imgPrivacy:
                // The privacy page address comes from a string resource and is opened in whatever
                // app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                break;
        }
    }
    /**
     * Must run after initViews, because every check uses the activity field. From API 23 on,
     * runtime permissions must be granted; below that they come with the install.
     */
    public final void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(activity ,
                    Manifest.permission.CAMERA);
            int externalAccessPermission = ContextCompat.checkSelfPermission(activity ,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int externalwritePermission = ContextCompat.checkSelfPermission(activity ,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPhonePermission = ContextCompat.checkSelfPermission(activity ,
                    Manifest.permission.READ_PHONE_STATE);
            int modifyPhoneStatePermission = ContextCompat.checkSelfPermission(activity ,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS);
            int recordAudioPerMission= ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);

            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all
            // six are granted. One denial gives -1, which differs from 0.
            if (cameraPermission + externalAccessPermission + externalwritePermission + readPhonePermission +modifyPhoneStatePermission+recordAudioPerMission
                    != PackageManager.PERMISSION_GRANTED) {

                // shouldShowRequestPermissionRationale returns false both before the first request
                // and after "don't ask again". The system request runs only when none of the six
                // needs a rationale; otherwise the explanation dialog is shown instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.CAMERA) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.READ_EXTERNAL_STORAGE)&&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.READ_PHONE_STATE) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS)&&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.RECORD_AUDIO)) {

                    // The user's answer arrives in onRequestPermissionsResult under REQUEST_CODE,
                    // and the array order here fixes the indexes read there.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                    Manifest.permission.RECORD_AUDIO},
                            REQUEST_CODE);
                } else {

                    // OK hands control to PermissionDialogListener, which receives this activity.
                    // Cancel has no listener, so it only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setMessage("Camera, Read and Write External,Audio Storage permissions are required to do the task.").setTitle("Please grant those permissions")
                            .setPositiveButton("OK", new PermissionDialogListener(this)).
                            setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                // Permissions are already granted

                startActivity(new Intent(DashBoardActivity.this, ContinueActivity.class));
                Log.e("Permission", "Permissions already granted");

            }
        } else {
            // Below API 23 there are no runtime permissions to check, so Start goes straight to
            // the continue screen.
            startActivity(new Intent(DashBoardActivity.this, ContinueActivity.class));
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the request was made with this request code
        if (requestCode == REQUEST_CODE) {

            int cameraPermission;
            int externalAccess;
            int externalWrite;
            int readPhone;
            int modifyPhone;
            int recordAudio;



            // An empty result (request cancelled) counts as denied
            int permissionResult = PackageManager.PERMISSION_DENIED;
            // This reads indexes 0 to 5 and assumes the array holds all six results in the order
            // they were requested.
            if (grantResults.length > 0) {
                cameraPermission = grantResults[0];
                externalAccess = grantResults[1];
                externalWrite = grantResults[2];
                readPhone = grantResults[3];
                modifyPhone = grantResults[4];
                recordAudio=grantResults[5];

                // The same zero-sum test applies here. Results of 0, 0, -1, 0, 0, 0 add up to -1,
                // so the request counts as denied.
                permissionResult = cameraPermission + externalAccess + externalWrite + readPhone+modifyPhone+recordAudio ;
            }
            // Both outcomes are only logged, and no screen is opened from here.
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission", "Permissions  granted");

            } else {
                Log.e("Permission", "Permissions denied");
            }
        }
    }





}
