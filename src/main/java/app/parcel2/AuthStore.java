package app.parcel2;

import android.content.Context;
import android.content.SharedPreferences;

import app.notify.PscHelper;

/** The stored sign-in tokens ("psc_auth_token", "psc_refresh_auth_token"), kept in private preferences. */
public class AuthStore {

    public static final String FILE = "psc_auth";

    public static SharedPreferences preferences() {
        return PscHelper.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return preferences().getString(key, null);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
