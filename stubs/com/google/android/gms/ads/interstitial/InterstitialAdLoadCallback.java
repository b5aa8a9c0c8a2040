// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (not served on Maven Central): only the members this app calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
