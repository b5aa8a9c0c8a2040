package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's session in "USER PREFS": whether registration (gender and avatar) was completed.
 */
public class SessionManager {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setFromUser(boolean fromUser) {
        editor.putBoolean("FromUser", fromUser).commit();
    }

    public boolean isRegistered() {
        return preferences.getBoolean("FromUser", false);
    }
}
