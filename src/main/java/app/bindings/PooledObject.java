package app.bindings;

import reporting.LocaleTagArray;

/** Process-wide cache of the device locale tags sent with log events; guarded by this class. */
public final class PooledObject {
    public static LocaleTagArray cachedLocales;

    private PooledObject() {
    }
}
