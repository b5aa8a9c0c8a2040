// Stand-in for Google Mobile Ads' InitializationStatus (not served on Maven Central): only the members this app calls.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
