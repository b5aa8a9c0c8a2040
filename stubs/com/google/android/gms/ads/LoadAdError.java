// Stand-in for Google Mobile Ads' LoadAdError (not served on Maven Central): only the members this app calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
