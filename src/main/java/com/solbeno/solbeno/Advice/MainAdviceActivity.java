/*
 * Entry screen showing banner and native ads above a vertical list of four drawable banners. An
 * inner adapter binds one image per array entry. Each tap is handed to an AdviceClickListener
 * together with the row position. Back press can show an interstitial every nth press, counted on
 * the AdManager singleton, before the screen finishes.
 */
package com.solbeno.solbeno.Advice;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.randomcalling.global.R;

import ads.AdCallback;
import ads.AdManager;

import base.BaseActivity;

public class MainAdviceActivity extends BaseActivity {
    public RecyclerView bannerList;
    /**
     * Array order fixes row order and the position each row's listener receives, so reordering
     * entries changes which position a banner reports.
     */
    public int[] bannerImages = {
            R.drawable.inside_live,
            R.drawable.video_chat,
            R.drawable.sxy_girl,
            R.drawable.voov_videos
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_advice;
    }

    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);

        bannerList = findViewById(R.id.bannerList);
        bannerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter takes its images from this activity's array, so the array must be filled
        // before binding.
        bannerList.setAdapter(new BannerAdapter());
    }

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();

        // With the flag false or missing, back press finishes right away and the counter is not
        // touched.
        boolean enable = sharedPreferences.getBoolean("interstitial_enable_back_press", false);
        if (enable) {
            // Show the interstitial only on every nth back press.
            SharedPreferences sharedPreferencesTemp = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            sharedPreferencesTemp.edit();
            long modClickCount = sharedPreferencesTemp.getLong("interstitial_back_press_click_gap", 1);

            // The default gap of 1 gives every press an ad; a gap of 4 limits ads to counts 0, 4,
            // 8 and so on.
            if (AdManager.getInstance().backPressCount % modClickCount == 0) {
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
            // Incremented on every enabled press, so the count is shared with the other screens'
            // back presses.
            AdManager.getInstance().backPressCount++;

        } else {
            finish();
        }
    }

    /**
     * Inner class so binding can read the outer activity's bannerImages directly.
     */
    public class BannerAdapter extends RecyclerView.Adapter {
        public MainAdviceActivity mainActivity = MainAdviceActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches item views
            // itself.
            return new BannerViewHolder(LayoutInflater.from(MainAdviceActivity.this).inflate(R.layout.item_banner, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // Position indexes bannerImages directly, which stays in range because getItemCount
            // returns the array length.
            bannerViewHolder.bannerImage.setImageResource(bannerImages[position]);
            // Inside the adapter, this refers to the adapter, not the activity; a new listener
            // carrying the bound position is set on every bind, replacing the one left by a
            // recycled row.
            bannerViewHolder.bannerImage.setOnClickListener(new AdviceClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // Adding a drawable to bannerImages adds a row with no other change.
            return bannerImages.length;
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public ImageView bannerImage;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);

                // Looked up once per holder so binding does not repeat the findViewById search for
                // each recycled row.
                bannerImage = itemView.findViewById(R.id.imgBanner);
            }
        }
    }
}
