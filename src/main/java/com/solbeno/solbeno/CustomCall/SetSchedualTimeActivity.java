/*
 * Lets the user pick a clock time for a call to the contact passed in the launching intent, or
 * delete that stored call. The time picker writes into the calendar field, and the call button
 * reads it to set a wake-up alarm. When the alarm fires it broadcasts to CallCastReceiver with the
 * contact's details. Delete, back and call taps can show interstitials, gated by counters kept in
 * the AdManager singleton and gaps read from preferences. On API 23 and above the call can only be
 * scheduled once the overlay permission is granted.
 */
package com.solbeno.solbeno.CustomCall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solbeno.solbeno.Application.ApplicationClass;
import com.solbeno.solbeno.Broadcast.CallCastReceiver;
import com.randomcalling.global.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

import ads.AdCallback;
import ads.AdManager;
import base.BaseActivity;
import database.CallDatabaseHelper;

public class SetSchedualTimeActivity extends BaseActivity implements View.OnClickListener {

    public CircleImageView userImage;
    public TextView nameText, numberText;
    public RelativeLayout videoCallLayout, pickTimeLayout;
    public ImageView deleteImage;
    /**
     * Set to the moment the screen opens. The picker sets the date, hour and minute, so seconds
     * and milliseconds keep that moment's values.
     */
    public Calendar calendar;
    /**
     * Used here only by the delete action, with number and name as the key.
     */
    public CallDatabaseHelper dbHelper;
    public String videoPath;

    /**
     * Copied from the launching intent's extras in initViews. They are reused by both the delete
     * and the alarm paths.
     */
    public String contactName, contactNumber, imagePath;
    public int position;
    /**
     * Writes into the shared calendar field, which the call button later reads. If no time is ever
     * picked, calendar still holds the moment the screen opened. That moment has passed when the
     * alarm is set, so AlarmManager delivers it right away.
     */
    public TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Example: opened at 10:15:42, picking 10:30 gives 10:30:42 today. A time already past
            // means that time tomorrow, so the date is taken afresh at each pick.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            Calendar now = Calendar.getInstance();
            // This resets the date after an earlier pick may have rolled it to tomorrow. Without
            // it, a second pick would keep the later date and schedule a day late.
            calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            // The comparison includes the seconds kept from opening. Say the screen opened at
            // 10:15:42 and it is now 10:16:10. Picking 10:16 gives 10:16:42, which is still today.
            // Picking 10:15 gives 10:15:42, which is already past and becomes tomorrow.
            if (calendar.before(now)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    };

    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);
        userImage = findViewById(R.id.user);
        nameText = findViewById(R.id.txtName);
        numberText = findViewById(R.id.txtNumber);
        TextView valueTxt = findViewById(R.id.txtSec);
        videoCallLayout = findViewById(R.id.rlVideoCall);
        pickTimeLayout = findViewById(R.id.rlPickTime);
        deleteImage = findViewById(R.id.imgDelete);

        calendar = Calendar.getInstance();
        dbHelper = new CallDatabaseHelper(this);
        dbHelper.getWritableDatabase();
        int imageId = getIntent().getIntExtra("imageid", 20);
        contactName = getIntent().getStringExtra("name");
        contactNumber = getIntent().getStringExtra("number");
        imagePath = getIntent().getStringExtra("path");
        // Defaults to 0 when absent. It is passed on to the receiver with the alarm.
        position = getIntent().getIntExtra("position", 0);
        videoPath = getIntent().getStringExtra("videoPath");
        // The image comes from the "path" extra, not from the "imageid" extra read above.
        Glide.with(this).load(imagePath).into(userImage);
        nameText.setText(contactName);
        numberText.setText(contactNumber);
        deleteImage.setOnClickListener(this);
        videoCallLayout.setOnClickListener(this);
        pickTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        SharedPreferences prefs_ad = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        prefs_ad.edit();
        // Back-press ads are off unless this flag is stored as true. In that case the screen just
        // finishes.
        boolean flag = prefs_ad.getBoolean("interstitial_enable_back_press", false);
        if (flag) {
            prefs_ad = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
            prefs_ad.edit();
            long backPressGap = prefs_ad.getLong("interstitial_back_press_click_gap", 1);
            // Example: with a gap of 2, back presses counted 0, 2, 4 show an ad. The counter lives
            // in AdManager, so presses on other screens move it too.
            if (AdManager.getInstance().backPressCount % backPressGap == 0) {
                AdManager.getInstance().showInterstitial(SetSchedualTimeActivity.this, new AdCallback() {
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
            // The count only advances while back-press ads are enabled. Closing the screen is left
            // to the ad callbacks, or done directly when no ad is due.
            AdManager.getInstance().backPressCount += 1;
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        SharedPreferences prefs_ad = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        prefs_ad.edit();
        // Read on every tap, but only the delete case uses it.
        long clickGap = prefs_ad.getLong("inters_click_gap_module", 1);
        switch (id) {
            case R.id.imgDelete:
                // The row is deleted only once the ad closes or fails, or at once when no ad is
                // due. The screen closes right after.
                if (AdManager.getInstance().clickCount % clickGap == 0) {
                    AdManager.getInstance().showInterstitial(SetSchedualTimeActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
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

            case R.id.rlPickTime:
                // The dialog opens at the calendar's current hour and minute, which is the last
                // pick or the opening time. It uses 24-hour mode.
                new TimePickerDialog(this, mTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                break;
            case R.id.rlVideoCall:

                // From API 23 the overlay permission is checked first. Without it the user is sent
                // to the settings screen and nothing is scheduled on this tap.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(getApplicationContext())) {
                        startActivityForResult(new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())),
                                2084);
                    } else {
                        // Request code 234324243 is the same one SetTimeActivity uses for the same
                        // receiver. With FLAG_UPDATE_CURRENT the pending intent is matched and its
                        // extras are replaced, so setting the alarm replaces any call already
                        // scheduled from either screen.
                        Intent intent = (new Intent(this, CallCastReceiver.class));
                        intent.putExtra("name", contactName);
                        intent.putExtra("number", contactNumber);
                        intent.putExtra("call", true);
                        intent.putExtra("position", position);
                        intent.putExtra("videoPath", videoPath);
                        ((AlarmManager) this.getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        // Sends the user to the home screen and closes this one, so the call
                        // arrives later over whatever is showing.
                        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
                        finish();
                    }
                } else {
                    // Below API 23 there is no runtime overlay check, so the alarm is set
                    // directly, exactly as in the granted branch.
                    Intent intent = (new Intent(this, CallCastReceiver.class));
                    intent.putExtra("name", contactName);
                    intent.putExtra("number", contactNumber);
                    intent.putExtra("call", true);
                    intent.putExtra("position", position);
                    intent.putExtra("videoPath", videoPath);
                    ((AlarmManager) this.getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
                    finish();
                }
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_schedual_time;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the overlay permission screen
        if (requestCode == 2084) {
            // The check runs 500 ms after returning. If the permission is still missing the screen
            // closes with a toast. If it was granted nothing is scheduled here, so the user has to
            // tap the call button again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.canDrawOverlays(SetSchedualTimeActivity.this.getApplicationContext())) {
                            Toast.makeText(SetSchedualTimeActivity.this, "Please First Give Permission For this Call!!", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        // Registers this screen as the application's current activity before the base class
        // resumes.
        ApplicationClass.getInstance().currentActivity = this;
        super.onResume();
    }
}
