/*
 * Shows banner, native and interstitial ads through the Google Mobile Ads SDK, reading each unit
 * id from AdPreferences at call time, and gives every screen one shared instance through
 * getInstance(). Each show method first asks isAdReady, which only checks for a connected network.
 * Offline, the banner and native calls do nothing, while showInterstitial reports failure at once.
 * Every call builds a fresh request, so nothing is preloaded or kept between calls. The public
 * counters are never changed here; the screens read and advance them to space their interstitials.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import network.ConnectionChecker;

/**
 * Loads and shows the app's ads with the unit ids the splash stored in "ADS_PREFS". Holds the
 * click and back-press counters that every screen shares for spacing interstitials.
 */
public class AdManager {
    /**
     * Created lazily by getInstance() and held in a static field, so the counters below are shared
     * by all screens for as long as the process lives.
     */
    public static AdManager instance;
    public static Context adContext;

    /**
     * Advanced by the screens, not by this class; with a gap of 2 the tests expect an interstitial
     * at counts 0 and 2 but not at 1.
     */
    public long clickCount;
    public long backPressCount;
    public String quirekaUrl;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * An ad can only be had with a network connection.
     */
    public boolean isAdReady(Context context) {
        // Connectivity is the only check, so a connected device counts as ready even before any ad
        // has loaded.
        return new ConnectionChecker(context).isConnected();
    }

    public void showBanner(Activity activity, final ViewGroup container) {
        if (!isAdReady(activity)) {
            return;
        }
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(new AdPreferences(activity).preferences.getString("adm_bannerid", ""));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Runs only when a load succeeds, so a failed request leaves the container's
                // current children in place, and each success replaces them with the new view.
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showNative(final Activity activity, final ViewGroup container, boolean large) {
        if (!isAdReady(activity)) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, new AdPreferences(activity).preferences.getString("adm_native", ""))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Only the headline asset is built; it is added and registered before
                        // setNativeAd, so the SDK ties that view to the ad.
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(nativeAd);
                        container.removeAllViews();
                        container.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Calls onAdClosed once a shown interstitial is dismissed, or onAdFailed when none can be
     * loaded or shown, so the screen always moves on.
     */
    public void showInterstitial(final Activity activity, final AdCallback callback) {
        if (!isAdReady(activity)) {
            // Reported synchronously, before any request is made, so offline callers move on
            // without waiting for a callback.
            callback.onAdFailed();
            return;
        }
        String unitId = new AdPreferences(activity).preferences.getString("adm_interstitial", "");
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The content callback is set before show() so that both dismissal and a failure
                // to show reach the caller; the ad is shown as soon as it loads rather than kept
                // for later.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        callback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        callback.onAdFailed();
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callback.onAdFailed();
            }
        });
    }
}
