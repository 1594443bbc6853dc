/*
 * Static getters that read the platform, version and language afresh on every call.
 */
package environment;

import android.content.Context;

import app.notify.PscHelper;

import java.util.Locale;

/**
 * What the scripts are told about where they run: the platform, the app's version and the
 * device language.
 */
public class Environment {

    public static String getPlatform() {
        return "android";
    }

    /** The app's version name, or an empty string when it cannot be read. */
    public static String getVersion() {
        Context context = PscHelper.getContext();
        // Any failure reading the package info, including a missing package, yields an empty
        // string instead of throwing.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLanguage() {
        // Only the default locale's language code, without a country.
        return Locale.getDefault().getLanguage();
    }
}
