// Stand-in for Google Mobile Ads' AdRequest (not served on Maven Central): only the members this app calls.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
