/*
 * Reads a Configuration's locales into a LocaleListCompat, taking the full locale list on API 24
 * and later and a single locale before that.
 */
package app.bindings;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import app.locale.LocaleListAdapter;
import app.locale.LocaleListCompat;
import app.support.ConfigurationCompat;

public abstract class LocaleCompat {
    
    public static LocaleListCompat fromConfiguration(Configuration configuration) {
        LocaleList asLocaleListCompat;
        if (Build.VERSION.SDK_INT >= 24) {
            asLocaleListCompat = ConfigurationCompat.getLocales(configuration);
            return new LocaleListCompat(new LocaleListAdapter(asLocaleListCompat));
        }
        // Older releases expose only the one locale held in this field.
        return LocaleListCompat.forLocale(configuration.locale);
    }
}
