/*
 * Pairs a string key with the application context.
 */
package config;

import android.content.Context;

/** Key of a configuration, in the app's context. */
public class ConfigKey {
    public final Context context;
    public final String key;

    public ConfigKey(Context context, String key) {
        // Keeping the application context means the given context, such as an Activity, is not
        // held; a null context throws NullPointerException.
        this.context = context.getApplicationContext();
        this.key = key;
    }
}
