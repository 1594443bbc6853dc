package bindings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.notify.PscHelper;

/**
 * The app's default shared preferences (e.g. the last synchronization time of each channel, by
 * channel id); null when no application is set yet.
 */
public class Prefs {

    public static SharedPreferences preferences;

    static {
        Application application = PscHelper.getApplication();
        if (application != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(application);
        }
    }
}
