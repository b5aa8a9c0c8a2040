// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served on Maven Central): only the members this app calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
