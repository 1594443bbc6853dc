/*
 * Keeps the given list exactly as passed; the constructor neither copies nor reorders it.
 */
package localecompat;

import java.util.List;
import java.util.Locale;

/** A list of locales in preference order. */
public class LocaleListWrapper {
    public final List<Locale> locales;

    public LocaleListWrapper(List<Locale> locales) {
        this.locales = locales;
    }
}
