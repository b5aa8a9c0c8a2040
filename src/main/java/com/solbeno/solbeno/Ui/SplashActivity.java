/*
 * Startup screen that fetches ad settings from Firebase Remote Config and writes the ad unit IDs,
 * gaps and flags to AdPreferences. It also seeds the click and back-press counters that other
 * screens read from AdManager. If the fetch succeeds and isAdReady allows it, it loads an
 * interstitial or an app-open ad and shows it. All routes end in openNextScreen: directly, from a
 * load failure, or through the two full-screen callback classes once the ad is dismissed or fails
 * to show. openNextScreen creates a media folder, picks the dashboard or the first-run screen from
 * a stored flag, and finishes the splash.
 */
package com.solbeno.solbeno.Ui;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.randomcalling.global.R;

import util.AppPreferences;

import ads.AdCallback;
import ads.AdManager;
import ads.AdPreferences;

import java.io.File;
import java.util.Map;

import base.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Created in initViews before the fetch starts, because the completion listener writes through
     * its editor.
     */
    public AdPreferences adPrefs;
    /**
     * Read by openNextScreen for the first_time flag.
     */
    public AppPreferences appPrefs;
    public static final int  defaultIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {

        appPrefs = new AppPreferences(this);
        MobileAds.initialize(this);
        AdManager.adContext = null;
        adPrefs = new AdPreferences(this);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // An interval of 0 makes every launch fetch fresh values instead of reusing cached ones.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Stores the remote ad settings, then shows a splash ad or opens the next screen
        OnCompleteListener<Boolean> onCompleteListener = new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {

                Log.d("SplashActivity", "onComplete: task.isSuccessful: " + task.isSuccessful());

                // On a failed fetch nothing is written, so the stored ad settings keep their
                // earlier values and no splash ad is tried.
                if (task.isSuccessful()) {

                    boolean interstitialEnabled = remoteConfig.getBoolean("interstitial_enable_splash");
                    boolean appOpenEnabled = remoteConfig.getBoolean("app_open_enable_splash");

                    // Each commit() writes synchronously, so the values are stored before any ad
                    // below reads them.
                    adPrefs.editor.putString( "adm_native", remoteConfig.getString("native_id")).commit();
                    adPrefs.editor.putString("adm_bannerid", remoteConfig.getString("banner_id")).commit();
                    adPrefs.editor.putString("adm_interstitial", remoteConfig.getString("interstitial_id")).commit();
                    adPrefs.editor.putString( "adm_app_open", remoteConfig.getString("app_open")).commit();
                    adPrefs.editor.putBoolean( "qureka_enable", remoteConfig.getBoolean("qureka_enable")).commit();
                    long intersClickGap = remoteConfig.getLong("inters_click_gap_module");
                    // A remote value of 0 is stored as 1, because MainActivity divides clickCount
                    // by this gap with %, and 0 would throw.
                    adPrefs.editor.putLong( "inters_click_gap_module", intersClickGap == 0 ? 1 : intersClickGap).commit();
                    long intersClickGapBackPress = remoteConfig.getLong("interstitial_backpress_click_module");
                    adPrefs.editor.putLong("interstitial_back_press_click_gap", intersClickGapBackPress == 0 ? 1 : intersClickGapBackPress).commit();
                    adPrefs.editor.putBoolean( "interstitial_enable_back_press", remoteConfig.getBoolean("interstitial_enable_back_press")).commit();
                    // The counters start at remote initial values, which sets when the first ad
                    // appears. For example, an initial click value of 1 with a gap of 3 gives no
                    // ad at counts 1 and 2, then an ad on the third tap at count 3.
                    AdManager.getInstance().backPressCount = remoteConfig.getLong("interstitial_backpress_click_initial_val");
                    AdManager.getInstance().clickCount = remoteConfig.getLong("inters_click_initial_val");
                    AdManager.getInstance().quirekaUrl = remoteConfig.getString("qureka_url");

                    // Only logs each mediation adapter's description and latency; it has no effect
                    // on the flow.
                    OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus status = statusMap.get(adapterClass);
                                Log.d("MyApp", String.format(
                                        "Adapter name: %s, Description: %s, Latency: %d",
                                        adapterClass, status.getDescription(), status.getLatency()));
                            }
                        }
                    };
                    MobileAds.initialize(SplashActivity.this, listener);


                    // Both callbacks are empty, so this call never leads to openNextScreen.
                    // Navigation comes only from the branches below.
                    AdManager.getInstance().showInterstitial(SplashActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdFailed() {

                        }
                    });

                    // When both flags are on, the interstitial wins, because this branch is
                    // checked first.
                    if (AdManager.getInstance().isAdReady(SplashActivity.this) && interstitialEnabled) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Uses the ad unit ID just stored, with "" as the default if the key is
                        // missing.
                        InterstitialAd.load(SplashActivity.this, adPrefs.preferences.getString("adm_interstitial", ""), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitial) {
                                // Set full screen content callback
                                interstitial.setFullScreenContentCallback(new SplashInterstitialCallback(SplashActivity.this));

                                // Shows the ad only while the app process is at least STARTED.
                                // Otherwise, for example when the user left during the load, it
                                // skips the ad and moves on.
                                boolean isActive = ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                                        .isAtLeast(Lifecycle.State.STARTED);
                                if (isActive) {
                                    interstitial.show(SplashActivity.this);
                                } else {
                                    openNextScreen();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                openNextScreen();
                            }
                        });
                    } else if (AdManager.getInstance().isAdReady(SplashActivity.this) && appOpenEnabled) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Unlike the interstitial, the app-open ad is shown without the foreground
                        // check.
                        AppOpenAd.load(SplashActivity.this, adPrefs.preferences.getString("adm_app_open", ""), adRequest, 1, new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd appOpenAd) {
                                appOpenAd.setFullScreenContentCallback(new SplashAppOpenCallback(SplashActivity.this));
                                appOpenAd.show(SplashActivity.this);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                openNextScreen();
                            }
                        });

                    } else {
                        openNextScreen();
                    }
                } else {
                    openNextScreen();
                }
            }
        };
        // Tied to this activity, so the Tasks library removes the listener when the activity stops
        // and a late result does not run it.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, onCompleteListener);
    }
    public void openNextScreen() {
        // Makes sure a "Fake Video Call" folder exists under the app's own DCIM external files
        // directory before any later screen needs it.
        File dir = new File(this.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Fake Video Call");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent;
        // With a default of false, a fresh install opens ActivityFirst, and DashBoardActivity
        // opens only once the flag has been stored as true.
        final boolean isFirstTime = appPrefs.preferences.getBoolean("first_time", false);
        if (isFirstTime) {
            intent = new Intent(SplashActivity.this, DashBoardActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, ActivityFirst.class);
        }
        startActivity(intent);
        // Finishes the splash so that Back from the next screen does not return here.
        finish();
    }
}
