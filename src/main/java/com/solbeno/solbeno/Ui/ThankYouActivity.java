/*
 * Exit-confirmation screen with banner and native ads. Yes ends the app, No goes back to the
 * dashboard, and it also offers share and rate buttons. Two animated images appear only when the
 * stored qureka_enable flag is true; tapping either opens AdManager's quirekaUrl. Back shows an
 * interstitial first when back-press ads are enabled, then opens DashBoardActivity.
 */
package com.solbeno.solbeno.Ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.randomcalling.global.R;

import util.ShareHelper;

import ads.AdCallback;
import ads.AdManager;

import base.BaseActivity;

public class ThankYouActivity extends BaseActivity {

    public RelativeLayout shareLayout, rateLayout;
    public TextView yesButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_thankyou;
    }

    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);

        shareLayout = findViewById(R.id.share);
        rateLayout = findViewById(R.id.rate);
        yesButton = findViewById(R.id.tvYes);
        TextView noButton = findViewById(R.id.tvNo);

        // No goes through onBackPressed, so it gets the same ad-then-dashboard behaviour as the
        // Back key.
        noButton.setOnClickListener(v -> onBackPressed());
        yesButton.setOnClickListener(v -> {
            // finishAffinity closes this task's activities first, then System.exit(0) ends the
            // process.
            ThankYouActivity.this.finishAffinity();
            System.exit(0);
        });
        shareLayout.setOnClickListener(view -> ShareHelper.shareApp(ThankYouActivity.this));
        rateLayout.setOnClickListener(view -> {
            Context context = ThankYouActivity.this;
            final String appPackageName = context.getPackageName();
            // First tries the Play Store app through the market: scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            // NO_HISTORY keeps the store screen from staying on the stack once left, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // When no app handles the market: scheme, startActivity throws
                // ActivityNotFoundException and the Play Store web page opens instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });

        ImageView imgQureka1 = findViewById(R.id.imgQureka1);
        ImageView imgQureka2 = findViewById(R.id.imgQureka2);

        SharedPreferences adsPref = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adsPref.edit();

        // The flag defaults to false, so the images stay hidden until the splash screen has stored
        // true.
        if (adsPref.getBoolean("qureka_enable", false)) {
            imgQureka1.setVisibility(View.VISIBLE);
            imgQureka2.setVisibility(View.VISIBLE);

        } else {
            imgQureka1.setVisibility(View.GONE);
            imgQureka2.setVisibility(View.GONE);

        }

        // The GIFs load whatever the visibility, so showing the views later needs no reload.
        Glide.with(this).asGif()
                .load(R.drawable.qureka1)
                .into(imgQureka1);

        Glide.with(this).asGif()
                .load(R.drawable.qureka2)
                .into(imgQureka2);

        imgQureka1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL AdManager holds at tap time, which the splash screen sets from
                // remote config.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.getInstance().quirekaUrl));
                startActivity(intent);
            }
        });

        imgQureka2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.getInstance().quirekaUrl));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        SharedPreferences adsPref = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adsPref.edit();

        // There is no gap counter here: while back-press ads are enabled, every press shows an
        // interstitial before the dashboard opens.
        if (adsPref.getBoolean("interstitial_enable_back_press", false)) {
            AdManager.getInstance().showInterstitial(ThankYouActivity.this, new AdCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(ThankYouActivity.this, DashBoardActivity.class));
                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(ThankYouActivity.this, DashBoardActivity.class));
                }
            });
        } else {
            // super.onBackPressed() is never called, so this screen is not finished and stays
            // behind the dashboard.
            startActivity(new Intent(ThankYouActivity.this, DashBoardActivity.class));
        }
    }
}
