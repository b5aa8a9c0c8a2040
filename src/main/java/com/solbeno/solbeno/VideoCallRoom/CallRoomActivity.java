/*
 * Lets the user pick one of four rooms, all of which lead to the same connect screen, and shows a
 * rating dialog every time the views are built. initViews binds the four room images to onClick.
 * It then sizes the dialog to 95% of the screen width and wires its five stars and its submit and
 * no controls to listener objects that receive this activity and, for submit and no, the dialog.
 * onClick reads the ADS_PREFS gap once and applies the shared interstitial gate before clearing a
 * session value and opening CallConnectActivity. onResume records this activity as the
 * application's current one.
 */
package com.solbeno.solbeno.VideoCallRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solbeno.solbeno.Application.ApplicationClass;
import com.randomcalling.global.R;

import base.BaseActivity;
import session.SessionManager;
import ads.AdManager;
import ads.AdCallback;
import app.videocall.listeners.ReviewSubmitListener;
import app.videocall.listeners.StarRatingOneListener;
import app.videocall.listeners.StarRatingTwoListener;
import app.videocall.listeners.StarRatingThreeListener;
import app.videocall.listeners.StarRatingFourListener;
import app.videocall.listeners.StarRatingFiveListener;
import app.videocall.listeners.DismissDialogListener;
import app.videocall.listeners.DialogDismissListener;

public class CallRoomActivity extends BaseActivity implements View.OnClickListener {

    public ImageView roomOneView;
    public ImageView roomTwoView;
    public ImageView roomThreeView;
    public ImageView roomFourView;
    /**
     * Starts at 5. Nothing in this class changes it.
     */
    public int rating = 5;
    /**
     * Created in initViews. onClick writes through its editor field directly rather than through a
     * setter.
     */
    public SessionManager sessionManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_room;
    }

    @Override
    public void initViews(){
        AdManager.getInstance().showBanner(this,findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this,findViewById(R.id.nativeContainer), true);
        sessionManager = new SessionManager(this);
        roomOneView = findViewById(R.id.imgRoomOne);
        roomTwoView = findViewById(R.id.imgRoomTwo);
        roomThreeView = findViewById(R.id.imgRoomThree);
        roomFourView = findViewById(R.id.imgRoomFour);
        roomOneView.setOnClickListener(this);
        roomTwoView.setOnClickListener(this);
        roomThreeView.setOnClickListener(this);
        roomFourView.setOnClickListener(this);

        // Built on every call to initViews, so the rating dialog appears each time this activity
        // is created.
        final Dialog dialog = new Dialog(this,R.style.dialog);
        dialog.setContentView(R.layout.full_rate_dialog);
        WindowManager.LayoutParams lp  = dialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The width is 95% of the display width in pixels; for example, 1080 px gives 1026. The
        // params object from getAttributes is changed in place.
        lp.width = (int) (width * 0.95);
        View submitButton = dialog. findViewById(R.id.txtRate);
        submitButton .setOnClickListener(new ReviewSubmitListener(CallRoomActivity.this,dialog));
        ImageView star1 = dialog.findViewById(R.id.str1);
        ImageView star2 = dialog.findViewById(R.id.str2);
        ImageView star3 = dialog.findViewById(R.id.str3);
        ImageView star4 = dialog.findViewById(R.id.str4);
        ImageView star5 = dialog.findViewById(R.id.str5);
        // Every star listener receives this activity together with all five star views, not just
        // its own.
        star1.setOnClickListener(new StarRatingOneListener(CallRoomActivity.this,star1,star2,star3,star4,star5));
        star2.setOnClickListener(new StarRatingTwoListener(CallRoomActivity.this,star1,star2,star3,star4,star5));
        star3.setOnClickListener(new StarRatingThreeListener(CallRoomActivity.this,star1,star2,star3,star4,star5));
        star4.setOnClickListener(new StarRatingFourListener(CallRoomActivity.this,star1,star2,star3,star4,star5));
        star5.setOnClickListener(new StarRatingFiveListener(CallRoomActivity.this,star1,star2,star3,star4,star5));
        View noButton = dialog.findViewById(R.id.txtNo);
        noButton.setOnClickListener(new DismissDialogListener(CallRoomActivity.this,dialog));
        dialog.show();
        // Attached after show(). It still fires on any later dismissal of the dialog.
        dialog.setOnDismissListener(new DialogDismissListener(CallRoomActivity.this));
    }

    @Override
    public void onBackPressed(){
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
        sharedPreferences.edit();
        if(sharedPreferences.getBoolean("interstitial_enable_back_press",false)){
            SharedPreferences sharedPreferences1 = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
            sharedPreferences1.edit();
            long gap = sharedPreferences1.getLong("interstitial_back_press_click_gap",1);
            // The back press uses the same rules as the other screens: off by default, a default
            // gap of 1, and a counter shared through AdManager.backPressCount.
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
            ++AdManager.getInstance().backPressCount;
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS",MODE_PRIVATE);
        sharedPreferences.edit();
        // Read once before the switch, so every room branch in this call uses the same gap. A
        // click on any other view reads the gap but matches no case.
        long gap = sharedPreferences.getLong("inters_click_gap_module",1);
        switch (v.getId()){
            case R.id.imgRoomOne:
                // With a gap of 2, clickCount 0 shows an ad before opening the connect screen, 1
                // opens it at once, and 2 shows an ad again.
                if (AdManager.getInstance().clickCount % gap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // commit writes synchronously, so the cleared FromUserpp value is
                            // already stored when CallConnectActivity starts.
                            sessionManager.editor.putString("FromUserpp","").commit();
                            Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                            // This activity is not finished, so pressing back on the connect
                            // screen returns to the room list.
                            startActivity(intent1);
                        }

                        @Override
                        public void onAdFailed() {
                            sessionManager.editor.putString("FromUserpp","").commit();
                            Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                            startActivity(intent1);
                        }
                    });
                } else {
                    sessionManager.editor.putString("FromUserpp","").commit();
                    Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                    startActivity(intent1);
                }
                // Advanced whether or not an ad was shown, and before any ad callback runs.
                ++AdManager.getInstance().clickCount;
                break;

            // Rooms two to four run the same steps as room one. No room-specific data goes into
            // the intent, so every room opens the same screen in the same state.
            case R.id.imgRoomTwo:
                if (AdManager.getInstance().clickCount % gap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {

                            sessionManager.editor.putString("FromUserpp","").commit();
                            Intent intent1 = new Intent(CallRoomActivity.this,CallConnectActivity.class);
                            startActivity(intent1);

                        }

                        @Override
                        public void onAdFailed() {
                            sessionManager.editor.putString("FromUserpp","").commit();
                            Intent intent1 = new Intent(CallRoomActivity.this,CallConnectActivity.class);
                            startActivity(intent1);

                        }
                    });
                } else {
                    sessionManager.editor.putString("FromUserpp","").commit();
                    Intent intent1 = new Intent(CallRoomActivity.this,CallConnectActivity.class);
                    startActivity(intent1);
                }
                ++AdManager.getInstance().clickCount;
                break;

            case R.id.imgRoomThree:
                if (AdManager.getInstance().clickCount % gap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            sessionManager.editor.putString("FromUserpp","").commit();
                            Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                            startActivity(intent1);
                        }

                        @Override
                        public void onAdFailed() {
                            sessionManager.editor.putString("FromUserpp","").commit();
                            Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                            startActivity(intent1);
                        }
                    });
                } else {
                    sessionManager.editor.putString("FromUserpp","").commit();
                    Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                    startActivity(intent1);
                }
                ++AdManager.getInstance().clickCount;
                break;

            case R.id.imgRoomFour:
                if (AdManager.getInstance().clickCount % gap == 0) {
                    AdManager.getInstance().showInterstitial(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            sessionManager.editor.putString("FromUserpp","").commit();
                            Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                            startActivity(intent1);
                        }

                        @Override
                        public void onAdFailed() {
                            sessionManager.editor.putString("FromUserpp","").commit();
                            Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                            startActivity(intent1);
                        }
                    });
                } else {
                    sessionManager.editor.putString("FromUserpp","").commit();
                    Intent intent1 = new Intent(CallRoomActivity.this, CallConnectActivity.class);
                    startActivity(intent1);
                }
                // The last branch also feeds the singleton counter shared with the avatar and
                // connect screens.
                ++AdManager.getInstance().clickCount;
                break;
        }
    }

    @Override
    public void onResume(){
        // The application-wide reference is updated on every resume, before the base class's
        // onResume runs.
        ApplicationClass.getInstance().currentActivity = this;
        super.onResume();
    }
}
