/*
 * Stages a one-to-one video call: a camera preview and a waiting layout show first, and after four
 * seconds a randomly chosen remote video replaces the waiting layout and plays in the call area.
 * Controls on the call screen switch the camera between front and back, toggle the device
 * microphone mute, play reaction animations on a shared image, open a report bottom sheet, and
 * hang up through an interstitial ad. The lifecycle methods close and reopen the camera and pause
 * and resume the video. onDestroy cancels the pending start, gives back the microphone and
 * releases the camera.
 */
package com.solbeno.solbeno.VideoCallRoom;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.randomcalling.global.R;

import app.videocall.listeners.CallEndedListener;
import app.videocall.listeners.CallErrorListener;
import app.videocall.listeners.CallTimerPreparedListener;
import app.videocall.listeners.ClapAnimationClickListener;
import app.videocall.listeners.CloseDialogClickListener;
import app.videocall.listeners.LikeAnimationClickListener;
import app.videocall.listeners.ListUtils;
import app.videocall.listeners.ReportRadioListener;
import app.videocall.listeners.ReportUserClickListener;
import app.videocall.listeners.ThumbsAnimationClickListener;

import base.VideoCallClickListener;
import ads.AdCallback;
import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

public class VideoCallActivity extends AppCompatActivity {

    public CameraView cameraView;
    public AudioManager audioManager;
    public RelativeLayout waitLayout;
    public ConstraintLayout callLayout;
    public VideoView videoView;
    public ImageView muteButton;
    public BottomSheetDialog bottomSheet;
    public RadioGroup reportGroup;
    /**
     * 1 means the microphone is live and 0 means it is muted, and the mute button and onDestroy
     * both read it.
     */
    public int muteState = 1;
    /**
     * Created on the main thread, so it is tied to the main looper and the delayed runnable may
     * touch views directly.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        // The native ad is loaded into its container as soon as the layout is set, independent of
        // the call start.
        AdManager.getInstance().showNative(this,findViewById(R.id.nativeContainer),true);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        cameraView = findViewById(R.id.camera);
        waitLayout = findViewById(R.id.rlMainWait);
        callLayout = findViewById(R.id.llCallArea);
        muteButton = findViewById(R.id.btMute);
        AppCompatImageView disconnectUserCall = findViewById(R.id.btOne2OneCallDis);
        // Hanging up always goes through an interstitial with no click gap, then leaves through
        // onBackPressed whether the ad closes or fails.
        disconnectUserCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(VideoCallActivity.this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        onBackPressed();
                    }

                    @Override
                    public void onAdFailed() {
                        onBackPressed();
                    }
                });
            }
        });
        AppCompatImageView switchCamera = findViewById(R.id.btSwitchCamera);
        switchCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Flips between the two lenses on each tap. Any facing other than FRONT switches
                // to FRONT.
                cameraView.setFacing(cameraView.getFacing() == Facing.FRONT ? Facing.BACK: Facing.FRONT);
            }
        });

       muteButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               try {
                   // State, icon and system mute change together, so the next tap reverses exactly
                   // what this one did.
                   if(muteState==0){
                       muteState=1;
                       muteButton.setImageResource(R.drawable.livemutebuttonbgnew);
                       audioManager.setMicrophoneMute(false);
                   } else {
                       muteState=0;
                       muteButton.setImageResource(R.drawable.live_ic_mike_off);
                       audioManager.setMicrophoneMute(true);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       });

        // bottomSheet is only assigned further down in onCreate, which is still safe because no
        // click can be handled before onCreate returns.
        findViewById(R.id.imgflag).setOnClickListener(new VideoCallClickListener() {
            @Override
            public void handleClick(View view) {
                bottomSheet.show();
            }
        });

        // All three reaction buttons animate the same like image, each through its own listener
        // class taking this activity and that image.
        AppCompatImageView imgLikeOption = findViewById(R.id.like);
        findViewById(R.id.like1).setOnClickListener(new LikeAnimationClickListener(this, imgLikeOption));
        findViewById(R.id.heart1).setOnClickListener(new ThumbsAnimationClickListener(this, imgLikeOption));
        findViewById(R.id.thumb1).setOnClickListener(new ClapAnimationClickListener(this, imgLikeOption));

        // report dialog opened from the flag button
        bottomSheet = new BottomSheetDialog(VideoCallActivity.this, R.style.TransparentDialog);

            // Inflated with no parent, so the bottom sheet's own container handles the layout.
            View reportView= getLayoutInflater().inflate(R.layout.bottom_vidclflgin,null);
            bottomSheet.setContentView(reportView);

            reportGroup=reportView.findViewById(R.id.radioGroup);
            // Reacts to the report reason changing, and gets the whole sheet view so it can reach
            // that sheet's other fields.
            reportGroup.setOnCheckedChangeListener(new ReportRadioListener(this,reportView));
            EditText editText=reportView.findViewById(R.id.editText);

            // Cancel and OK get listeners that take only this activity, so they reach the dialog
            // through it.
            reportView.findViewById(R.id.txtcn).setOnClickListener(new CloseDialogClickListener(this));
            reportView.findViewById(R.id.txtok).setOnClickListener(new ReportUserClickListener(this));

        /*start a random video call after 4 seconds*/
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The candidate list is rebuilt on every run, and only the single picked entry
                    // is used after that.
                    ArrayList<String> list = new ArrayList<>();

                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/42.mp4");
                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/47.mp4");
                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/11.mp4");
                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/58.mp4");
                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/61.mp4");


                    ListUtils.addFourItems(list, "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/40.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/04.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/39.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/33.mp4"
                    );

                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/64.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/59.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/27.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/31.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/34.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/32.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/24.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/48.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/44.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/52.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/43.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/08.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/10.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/22.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/12.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/28.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/20.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/46.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/38.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/60.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/05.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/65.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/63.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/23.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/57.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/49.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/15.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/45.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/36.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/16.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/51.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/56.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/07.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/01.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/26.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/29.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/21.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/55.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/30.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/53.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/02.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/62.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/19.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/18.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/06.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/17.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/25.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/03.mp4"
                    );
                    ListUtils.addFourItems(list,"http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/35.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/50.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/41.mp4",
                            "http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/54.mp4"
                    );

                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/13.mp4");
                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/09.mp4");
                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/14.mp4");
                    list.add("http://videos.example/media/assets/images/GLiveVideoCallWithSingleGirl/37.mp4");

                    Random rnd = new Random();
                    // nextInt(size) returns an index from 0 to size - 1. For example, with 10
                    // entries it picks 0 to 9, each about equally often, and the five direct adds
                    // above mean the list is never empty.
                    String videoUrl = list.get(rnd.nextInt(list.size()));
                    // The waiting layout hides at the moment the call area appears, so the two are
                    // never visible together.
                    waitLayout.setVisibility(View.GONE);
                    callLayout.setVisibility(View.VISIBLE);
                    // videoView is only looked up here, so it is still null during the first four
                    // seconds, and onPause and onResume allow for that.
                    videoView = findViewById(R.id.simpleVideoView);
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    // Preparation, errors and completion each go to a listener holding this
                    // activity, which handles the call timer, failure and end of the call.
                    videoView.setOnPreparedListener(new CallTimerPreparedListener(VideoCallActivity.this));
                    videoView.setOnErrorListener(new CallErrorListener(VideoCallActivity.this));
                    videoView.setOnCompletionListener(new CallEndedListener(VideoCallActivity.this));
                    // start() may be called before preparation finishes, and playback begins once
                    // the source is ready.
                    videoView.start();
                }
            },4000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delayed call start must not run on a closed screen.
        handler.removeCallbacksAndMessages(null);
        // The microphone mute is system-wide, so a call left muted gives it back.
        if (muteState == 0) {
            audioManager.setMicrophoneMute(false);
        }
        // Any mute tap after this point would hit a null audioManager, since the listener still
        // uses this field.
        audioManager = null;
        if (cameraView != null) {
            // Listeners and frame processors are cleared before destroy() so nothing calls back
            // into this closed activity.
            cameraView.clearCameraListeners();
            cameraView.clearFrameProcessors();
            cameraView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            // The camera is closed while the screen is in the background, which frees it for other
            // apps, and the video pauses with it.
            cameraView.close();
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            // Reopens the camera preview closed in onPause, and resumes the video only if the call
            // has already started.
            cameraView.open();
        }
        if (videoView != null) {
            videoView.resume();
        }
    }

}
