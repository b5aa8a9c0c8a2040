/*
 * Opens the system share chooser with a plain-text store link for this app.
 */
package util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app's store link through the system chooser.
 */
public class ShareHelper {

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from the running package name, so it follows the build's application
        // id.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
