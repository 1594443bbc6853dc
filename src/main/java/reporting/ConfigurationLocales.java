/*
 * Copies a configuration's LocaleList into a wrapper, keeping index order, so entry 0 remains the
 * most preferred locale; an empty list gives an empty wrapper.
 */
package reporting;

import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

import localecompat.LocaleListWrapper;

/** The locales of a configuration, in preference order. */
public class ConfigurationLocales {

    public static LocaleListWrapper localesOf(Configuration configuration) {
        // getLocales requires API level 24 or later.
        LocaleList list = configuration.getLocales();
        ArrayList<Locale> locales = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            locales.add(list.get(i));
        }
        return new LocaleListWrapper(locales);
    }
}
