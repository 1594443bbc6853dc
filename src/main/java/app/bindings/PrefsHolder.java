package app.bindings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.notify.PscHelper;

/** The app's default shared preferences; null when no application is set yet. */
public class PrefsHolder {
    public static SharedPreferences preferences;

    static {
        Application application = PscHelper.getApplication();
        if (application != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(application);
        }
    }
}
