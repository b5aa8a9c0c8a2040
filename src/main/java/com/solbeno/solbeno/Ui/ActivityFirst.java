/*
 * Shows the terms dialog layout as a fullscreen activity. The close button and the back key end
 * the whole app process. Continue stores a "first_time" flag in the "ADS USER PREFS" preferences
 * and replaces this screen with the dashboard. The close and text listeners each receive this
 * activity.
 */
package com.solbeno.solbeno.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.randomcalling.global.R;

import util.CloseClickListener;
import util.TextClickListener;
import base.BaseActivity;

public class ActivityFirst extends BaseActivity {
    public ImageView closeButton;
    public TextView textView;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_termcon;
    }

    @Override
    public void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences preferences = getSharedPreferences("ADS USER PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        closeButton = findViewById(R.id.iv_close);
        textView = findViewById(R.id.tvText);
        closeButton.setOnClickListener(new CloseClickListener(this));
        textView.setOnClickListener(new TextClickListener(this));
    }

    public void onContinueClicked(View v) {
        SharedPreferences preferences = getSharedPreferences("ADS USER PREFS", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so the flag is on disk before the screen changes.
        editor.putBoolean("first_time", true).commit();
        Intent intent = new Intent(ActivityFirst.this, DashBoardActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the dashboard
        // cannot return here.
        finish();
    }

    public void onCloseClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Ends the whole process instead of only finishing this activity. onCloseClicked reaches
        // this path too.
        System.exit(0);
    }
}
