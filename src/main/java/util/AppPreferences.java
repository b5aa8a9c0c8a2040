package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "ADS USER PREFS" file, where ActivityFirst records that the first run is done.
 */
public class AppPreferences {
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("ADS USER PREFS", Context.MODE_PRIVATE);
    }
}
