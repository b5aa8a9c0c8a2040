/*
 * Schedules a call to the contact passed in the launching intent after a delay in seconds, or
 * deletes that stored call. The delay is read as text from secondsText when the call button is
 * tapped, and the seek bar's listener is given this activity. The call is an RTC_WAKEUP alarm that
 * broadcasts the contact's details to CallCastReceiver, after which the user is sent to the home
 * screen. Delete and back taps can show interstitials, gated by counters shared through AdManager
 * and gaps read from preferences.
 */
package com.solbeno.solbeno.CustomCall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solbeno.solbeno.Application.ApplicationClass;
import com.solbeno.solbeno.Broadcast.CallCastReceiver;
import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;
import com.randomcalling.global.R;

import de.hdodenhof.circleimageview.CircleImageView;

import ads.AdCallback;
import ads.AdManager;
import base.BaseActivity;
import database.CallDatabaseHelper;
import listener.TimeSeekListener;

public class SetTimeActivity extends BaseActivity implements View.OnClickListener {

    public CircleImageView userImage;
    public TextView nameText, numberText, secondsText;
    public RelativeLayout videoCallLayout;
    public ImageView deleteImage;
    public HoloCircleSeekBar timeSeekBar;
    public CallDatabaseHelper dbHelper;
    public String videoPath;
    public String imagePath;
    public int position;
    public String contactName, contactNumber;

    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);
        userImage = findViewById(R.id.user);
        nameText = findViewById(R.id.txtName);
        numberText = findViewById(R.id.txtNumber);
        secondsText = findViewById(R.id.txtSec);
        videoCallLayout = findViewById(R.id.rlVideoCall);
        timeSeekBar = findViewById(R.id.holoSeek);
        deleteImage = findViewById(R.id.imgDelete);
        // Used only by the delete action, which removes the row matching number and name.
        dbHelper = new CallDatabaseHelper(this);
        dbHelper.getWritableDatabase();
        int imageId = getIntent().getIntExtra("imageid", 20);
        contactName = getIntent().getStringExtra("name");
        contactNumber = getIntent().getStringExtra("number");
        imagePath = getIntent().getStringExtra("path");
        // Defaults to 0 when the extra is absent. It is forwarded unchanged to the receiver.
        position = getIntent().getIntExtra("position", 0);
        videoPath = getIntent().getStringExtra("videoPath");
        // The image is loaded from the "path" extra. A null path leaves the loading to Glide's own
        // handling.
        Glide.with(this).load(imagePath).into(userImage);
        nameText.setText(contactName);
        numberText.setText(contactNumber);
        // TimeSeekListener gets the whole activity, so it can reach the public fields such as
        // secondsText.
        timeSeekBar.setOnSeekBarChangeListener(new TimeSeekListener(this));
        deleteImage.setOnClickListener(this);
        videoCallLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        SharedPreferences prefs_ad = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        prefs_ad.edit();
        // With the flag false or absent, back simply finishes. When it is true, the shared
        // backPressCount and the stored gap decide whether an ad comes first.
        boolean flag = prefs_ad.getBoolean("interstitial_enable_back_press", false);
        if (flag) {
            prefs_ad = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
            prefs_ad.edit();
            long backPressGap = prefs_ad.getLong("interstitial_back_press_click_gap", 1);
            if (AdManager.getInstance().backPressCount % backPressGap == 0) {
                AdManager.getInstance().showInterstitial(SetTimeActivity.this, new AdCallback() {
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
            // Incremented right after showInterstitial returns. Closing then happens in the ad
            // callbacks.
            AdManager.getInstance().backPressCount += 1;
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imgDelete:
                SharedPreferences prefs = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
                prefs.edit();
                // Default gap 1 means every counted delete tap shows an ad. The counter is shared
                // with the list screen and the scheduled-time screen.
                long clickGap = prefs.getLong("inters_click_gap_module", 1);
                if (AdManager.getInstance().clickCount % clickGap == 0) {
                    AdManager.getInstance().showInterstitial(SetTimeActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // Deleting and closing wait for the ad to close or fail, so the row
                            // survives until then.
                            dbHelper.deleteCall(contactNumber, contactName);
                            finish();
                        }

                        @Override
                        public void onAdFailed() {
                            dbHelper.deleteCall(contactNumber, contactName);
                            finish();
                        }
                    });
                } else {
                    dbHelper.deleteCall(contactNumber, contactName);
                    finish();
                }
                AdManager.getInstance().clickCount += 1;
                break;
            case R.id.rlVideoCall:
                // On API 23 and above, a missing overlay permission sends the user to settings.
                // That tap schedules nothing.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(getApplicationContext())) {
                    startActivityForResult(new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())),
                            2084);
                } else {
                    // Precondition: secondsText must hold a plain integer when the button is
                    // tapped.
                    int currentProgress = Integer.parseInt(secondsText.getText().toString());
                    Intent intent = (new Intent(this, CallCastReceiver.class));
                    intent.putExtra("name", contactName);
                    intent.putExtra("number", contactNumber);
                    intent.putExtra("call", true);
                    intent.putExtra("position", position);
                    // Example: with "30" shown, the alarm fires at now plus 30000 ms. Request code
                    // 234324243 with FLAG_UPDATE_CURRENT matches the pending intent used by
                    // SetSchedualTimeActivity, so this replaces any call scheduled from either
                    // screen.
                    intent.putExtra("videoPath", videoPath);
                    ((AlarmManager) this.getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + (currentProgress * 1000)), PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    Toast.makeText(this, "Call set in " + currentProgress + " seconds", Toast.LENGTH_SHORT).show();
                    // Leaves for the home screen and finishes, so the scheduled call later appears
                    // on its own.
                    startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
                    finish();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_time;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the overlay permission screen
        if (requestCode == 2084) {
            // The permission is checked 500 ms after returning. If it is still denied, a toast is
            // shown and the screen closes. If it is granted the user must tap the call button
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.canDrawOverlays(SetTimeActivity.this.getApplicationContext())) {
                            Toast.makeText(SetTimeActivity.this, "Please First Give Permission For this Call!!", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        // Marks this screen as the application's current activity before the base class resumes.
        ApplicationClass.getInstance().currentActivity = this;
        super.onResume();
    }
}
