// Stand-in for Google Mobile Ads' AdapterStatus (not served on Maven Central): only the members this app calls.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
