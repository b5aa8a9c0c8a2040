package dialog;

/**
 * What WifiReceiver reports to while it waits for Wi-Fi: the "no connection" dialog.
 */
public interface WifiIndicator {
}
