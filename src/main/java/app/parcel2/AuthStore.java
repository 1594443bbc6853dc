/*
 * Each call fetches the private preferences file from the application and reads or edits one
 * string key.
 */
package app.parcel2;

import android.content.Context;
import android.content.SharedPreferences;

import app.notify.PscHelper;

/** The stored sign-in tokens ("psc_auth_token", "psc_refresh_auth_token"), kept in private preferences. */
public class AuthStore {

    public static final String FILE = "psc_auth";

    public static SharedPreferences getPreferences() {
        return PscHelper.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        // Absent keys give null.
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and saves to disk in the background, so a following get
        // already sees the value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
