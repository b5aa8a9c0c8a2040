package ads;

/**
 * Outcome of an interstitial request: exactly one of the two is called.
 */
public interface AdCallback {
    void onAdClosed();

    void onAdFailed();
}
