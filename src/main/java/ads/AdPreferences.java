package ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "ADS_PREFS" file where the splash stores the remote ad settings.
 */
public class AdPreferences {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AdPreferences(Context context) {
        preferences = context.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
