package com.solbeno.solbeno.Ui;

import a5.h_2;
import a5.k_2;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.q_2;

import com.google.android.gms.internal.ads.f0_2;
import com.randomcalling.global.R;

import e3.AppPreferences;
import e6.f_2;

import g3.AdCallback;
import g3.AdManager;
import g3.AdPreferences;

import java.io.File;
import java.util.Map;

import w2.BaseLaunchActivity;

import w6.d_2;
import w6.j_2;
import w6.n_2;

/**
 * Launch screen. It fetches remote config, stores the ad settings, then shows at most one splash
 * ad before moving on.
 */
public class SplashActivity extends BaseLaunchActivity {

    public AdPreferences adPrefs;
    public AppPreferences appPrefs;
    public static final int  defaultIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {

        appPrefs = new AppPreferences(this);
        // AdManager.adContext is cleared after this call and before the ad preferences are
        // created.
        f0_2.a().b(this, null, null);
        AdManager.adContext = null;
        adPrefs = new AdPreferences(this);

        com.google.firebase.a_2 firebaseApp = com.google.firebase.a_2.c();
        firebaseApp.a();
        w6.e_2 remoteConfig = firebaseApp.d.a(n_2.class).c();
        j_2.b_2 settingsBuilder = new j_2.b_2();
        settingsBuilder.a = 0L;
        j_2 configSettings = new j_2(settingsBuilder, null);
        k_2.c(remoteConfig.b, new d_2(remoteConfig, configSettings));

        // Stores the remote ad settings, then shows a splash ad or opens the next screen
        a5.c_2<Boolean> onCompleteListener = new a5.c_2<Boolean>() {
            @Override
            public void l(h_2<Boolean> task) {

                Log.d("SplashActivity", "onComplete: task.isSuccessful: " + task.l());

                // If the fetch fails, the stored ad settings keep their previous values and the
                // app goes straight on.
                if (task.l()) {

                    boolean interstitialEnabled = remoteConfig.a( "interstitial_enable_splash");
                    boolean appOpenEnabled = remoteConfig.a( "app_open_enable_splash");

                    // Each commit() writes synchronously, so the values are in place before any
                    // later screen reads them.
                    adPrefs.editor.putString( "adm_native", remoteConfig.c( "native_id")).commit();
                    adPrefs.editor.putString("adm_bannerid", remoteConfig.c( "banner_id")).commit();
                    adPrefs.editor.putString("adm_interstitial", remoteConfig.c( "interstitial_id")).commit();
                    adPrefs.editor.putString( "adm_app_open", remoteConfig.c( "app_open")).commit();
                    adPrefs.editor.putBoolean( "qureka_enable", remoteConfig.a( "qureka_enable")).commit();
                    long intersClickGap = remoteConfig.b( "inters_click_gap_module");
                    // A remote gap of 0 is stored as 1, because MainActivity uses this value as a
                    // modulo divisor. For example, 0 becomes 1 and an ad shows on every tap, while
                    // 3 stays 3.
                    adPrefs.editor.putLong( "inters_click_gap_module", intersClickGap == 0 ? 1 : intersClickGap).commit();
                    long intersClickGapBackPress = remoteConfig.b( "interstitial_backpress_click_module");
                    // The remote key interstitial_backpress_click_module is stored under
                    // interstitial_back_press_click_gap, the name MainActivity reads.
                    adPrefs.editor.putLong("interstitial_back_press_click_gap", intersClickGapBackPress == 0 ? 1 : intersClickGapBackPress).commit();
                    adPrefs.editor.putBoolean( "interstitial_enable_back_press", remoteConfig.a( "interstitial_enable_back_press")).commit();
                    // Both counters restart from remote initial values on every successful launch.
                    // This shifts which tap gets the first ad.
                    AdManager.getInstance().backPressCounter = remoteConfig.b( "interstitial_backpress_click_initial_val");
                    AdManager.getInstance().clickCounter = remoteConfig.b( "inters_click_initial_val");
                    AdManager.getInstance().quirekaUrl = remoteConfig.c("qureka_url");

                    r3.c_2 listener = new r3.c_2() {
                        @Override
                        public void a(r3.b_2 initializationStatus) {
                            Map<String, r3.a_2> statusMap = initializationStatus.d();
                            for (String adapterClass : statusMap.keySet()) {
                                r3.a_2 status = statusMap.get(adapterClass);
                                Log.d("MyApp", String.format(
                                        "Adapter name: %s, Description: %s, Latency: %d",
                                        adapterClass, status.a(), status.b()));
                            }
                        }
                    };
                    f0_2.a().b(SplashActivity.this, null, listener);


                    AdManager.getInstance().showInterstitial(SplashActivity.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdFailed() {

                        }
                    });

                    // The interstitial takes priority over the app-open ad when both are enabled.
                    // Every branch reaches openNextScreen, either directly or through the ad's
                    // callback.
                    if (AdManager.getInstance().isAdReady(SplashActivity.this) && interstitialEnabled) {
                        m3.e_2 adRequest = new m3.e_2(new m3.e_2.a_2());
                        v3.a_2.a(SplashActivity.this, adPrefs.preferences.getString("adm_interstitial", ""), adRequest, new v3.b_2() {
                            @Override
                            public void b(Object cachedInterstitial) {
                                // Set full screen content callback
                                v3.a_2 interstitial = (v3.a_2) cachedInterstitial;
                                interstitial.b(new SplashInterstitialCallback(SplashActivity.this));

                                // The ad is shown only while this activity is at least STARTED.
                                // Otherwise the app moves on instead of showing it over another
                                // screen.
                                boolean isActiv = q_2.n.k.b.compareTo(
                                        androidx.lifecycle.e_2.c_2.STARTED) >= 0;
                                if (isActiv) {
                                    interstitial.d(SplashActivity.this);
                                } else {
                                    openNextScreen();
                                }
                            }

                            @Override
                            public void a(m3.k_2 adError) {
                                openNextScreen();
                            }
                        });
                    } else if (AdManager.getInstance().isAdReady(SplashActivity.this) && appOpenEnabled) {
                        m3.e_2 adRequest = new m3.e_2(new m3.e_2.a_2());
                        o3.a_2.a(SplashActivity.this, adPrefs.preferences.getString("adm_app_open", ""), adRequest, 1, new o3.a_2.a_3() {
                            @Override
                            public void b(Object ad) {
                                o3.a_2 appOpenAd = (o3.a_2) ad;
                                appOpenAd.b(new SplashAppOpenCallback(SplashActivity.this));
                                appOpenAd.c(SplashActivity.this);
                            }

                            @Override
                            public void a(m3.k_2 loadAdError) {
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
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = remoteConfig.f;
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.a_2.i);
        // The listener is tied to this activity, so it only receives the result for this screen.
        fetchHandler.e.b().f(fetchHandler.c, new x6.f_2(fetchHandler, minimumFetchInterval)).m(f_2.g).n(remoteConfig.b, new w6.c_2(remoteConfig)).b(this, onCompleteListener);
    }
    /**
     * Leaves the splash. It ensures the DCIM "Fake Video Call" folder exists under app-specific
     * storage, then opens the next screen.
     */
    public void openNextScreen() {
        File dir = new File(this.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Fake Video Call");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent;
        // When "first_time" is true the app opens DashBoardActivity. When it is false or unset,
        // ActivityFirst opens.
        final boolean is_first_time = appPrefs.preferences.getBoolean("first_time", false);
        if (is_first_time) {
            intent = new Intent(SplashActivity.this, DashBoardActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, ActivityFirst.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back never returns here.
        finish();
    }
}
