/*
 * Shows a simulated incoming-call screen. initViews posts an ongoing notification, saves the
 * ringer mode and the ring and music volumes, and mutes the alarm and music streams. It then plays
 * the default ringtone and starts a repeating vibration, and the caller name and number come from
 * the launching intent's extras. The end-call button or a back press finishes the activity.
 * onDestroy then cancels the notification, releases the wake lock, stops the ringing and writes
 * the saved audio state back.
 */
package com.solbeno.solbeno.CustomCall;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.solbeno.solbeno.Application.ApplicationClass;
import com.randomcalling.global.R;

import base.BaseActivity;
import listener.CallButtonTouchListener;
import ads.AdCallback;
import ads.AdManager;

public class FakeCallActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled from the intent extras "name", "number", "videoPath" and "position" in initViews; the
     * position is 0 when the extra is absent.
     */
    public String callerName, callerNumber,videoPath;
    public int callPosition;

    public static final int NO_VALUE = 0;

    public Ringtone ringtone;
    public NotificationManager notificationManager;
    public Animation expandAnimation,shrinkAnimation;
    public Vibrator vibrator;
    public PowerManager.WakeLock wakeLock;
    /**
     * Captured in initViews before any stream is muted, and written back in onDestroy.
     */
    public int savedRingVolume, savedRingerMode,savedMusicVolume;
    public AudioManager audioManager;
    public TextView phoneNumberView, callerNameView;
    public ImageView ringImageView, ballView;
    public RelativeLayout callButtonsLayout;
    public ImageButton callActionButton;
    public AnimationDrawable ballAnimation=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fake_call;
    }

    @Override
    public void initViews() {
        callerNameView = findViewById(R.id.txtCallerName);
        phoneNumberView = findViewById(R.id.phoneNumber);
        final TextView callDurationView = findViewById(R.id.callDuration);
        ImageView profileImageView = findViewById(R.id.contactPhoto);
        callActionButton = findViewById(R.id.callActionButton);
        ImageButton endCallButton = findViewById(R.id.endCall);
        ballView=findViewById(R.id.ball);
        ringImageView=findViewById(R.id.imgRing);
        callButtonsLayout=findViewById(R.id.callActionButtons);
        callActionButton.setOnClickListener(this);
        endCallButton.setOnClickListener(this);

        ApplicationClass.getInstance();
        getWindow();

        Bundle extras = getIntent().getExtras();



        expandAnimation = AnimationUtils.loadAnimation(this, R.anim.ring_expand);
        shrinkAnimation = AnimationUtils.loadAnimation(this, R.anim.ring_shrink);

        ContentResolver resolver = getContentResolver();
        Resources res = getResources();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, (String) null);

        mBuilder.setSmallIcon(R.drawable.call_btn);
        // An ongoing notification cannot be swiped away by the user, so it stays until onDestroy
        // cancels the same id 1001.
        mBuilder.setOngoing(true);
        mBuilder.setContentTitle(getIntent().getStringExtra("name"));
        mBuilder.setColor(Color.rgb(0x04,0x89,0xD1));
        mBuilder.setContentText("Incoming Call");

        notificationManager.notify(1001, mBuilder.build());


        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // While held, a proximity wake lock turns the screen off when the sensor is covered.
        // Turning off reference counting lets the single release in onDestroy free it no matter
        // how many acquires came before.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Tag");
        wakeLock.setReferenceCounted(false);

        // Remember the audio state so it can be restored when the call screen closes
        savedRingerMode = audioManager.getRingerMode();
        savedRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        savedMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The ball view's background must be an AnimationDrawable, or this cast throws before any
        // sound or vibration starts.
        ballAnimation=(AnimationDrawable)ballView.getBackground();
        ballAnimation.start();

        // Muting comes after the volumes are read, so the saved values are the user's own
        // settings; onDestroy unmutes both streams again.
        audioManager.setStreamMute(AudioManager.STREAM_ALARM,true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        ringtone.play();

        // Pattern entries alternate off and on times in milliseconds: wait 1 s, vibrate 1 s, wait
        // 1 s, vibrate 1 s, wait 1 s. Repeat index 0 loops the pattern from its start until
        // stopRinging cancels it.
        vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);


        callerName = getIntent().getStringExtra("name");
        callerNumber = getIntent().getStringExtra("number");
        getIntent().getIntExtra("imageid", 20);
        getIntent().getStringExtra("path");
        videoPath=getIntent().getStringExtra("videoPath");
        callPosition=getIntent().getIntExtra("position",0);

        callerNameView.setText(callerName);
        phoneNumberView.setText(callerNumber);

        // onClick does not act on callActionButton, so what that button does comes from this touch
        // listener, which is handed the activity.
        callActionButton.setOnTouchListener(new CallButtonTouchListener(this));


    }

    /**
     * The counter lives on AdManager.getInstance(), and the other screens here advance it too.
     * With a gap of 3, counts 0, 3 and 6 show an interstitial and finish once it closes or fails,
     * while other counts finish at once. The stored gap must be non-zero, since a long modulo by
     * zero throws.
     */
    @Override
    public void onBackPressed() {
        // Shows an interstitial every configured number of back presses before closing
        SharedPreferences adPref = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor adEdit = adPref.edit();
        boolean backPressDialog=adPref.getBoolean("interstitial_enable_back_press",false);
        if (backPressDialog) {
            SharedPreferences backIntPref = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
            SharedPreferences.Editor backIntEdit = backIntPref.edit();
            long backPressGap=backIntPref.getLong("interstitial_back_press_click_gap",1);
            if (AdManager.getInstance().backPressCount % backPressGap == 0) {
                AdManager.getInstance().showInterstitial(this, new AdCallback()
                {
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
            AdManager.getInstance().backPressCount += 1;
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every restore step shares one try block, so an exception in any step skips the steps
        // after it and is only printed.
        try{
            notificationManager.cancel(1001);
            wakeLock.release();
            audioManager.setRingerMode(savedRingerMode);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);

            stopRinging();
            audioManager.setStreamMute(AudioManager.STREAM_ALARM,false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reached from the end-call click and again from onDestroy, so finishing through that button
     * stops the vibrator and ringtone twice.
     */
    public final void stopRinging() {
        vibrator.cancel();
        ringtone.stop();
    }

    @Override
    public void onClick(View v) {
        // Only endCall is handled; a click from callActionButton, which is also registered in
        // initViews, falls through with no effect.
        int i = v.getId();
        if (i == R.id.endCall) {
            stopRinging();
            finish();
        }
    }

    @Override
    public void onResume() {
        // Records this screen as the application's current activity before the base class resumes.
        ApplicationClass.getInstance().currentActivity=FakeCallActivity.this;
        super.onResume();
    }
}
