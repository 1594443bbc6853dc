/*
 * Loads the default SharedPreferences once, when the class is first used, and wraps reads so they
 * fall back to defaults when no application was available at that point.
 */
package app.bindings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.notify.PscHelper;

/**
 * The app's default shared preferences (null when no application is set yet), and the list settings
 * (filters, sort order) read from them.
 */
public class Preferences {
    public static SharedPreferences preferences;

    static {
        Application application = PscHelper.getApplication();
        // The static block runs only once, so if no application is set at class load, preferences
        // stays null for the rest of the process.
        if (application != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(application);
        }
    }

    /** The stored string, or the default when unset or without preferences. */
    public static String getString(String key, String defaultValue) {
        return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
    }

    /** The stored list filter flag; true (the filter shows those publications) when unset. */
    public static Boolean getBoolean(String key) {
        return preferences == null || preferences.getBoolean(key, true);
    }
}
