/*
 * Holds shared static helper instances, each built with argument 9, and a null check that throws
 * NullPointerException carrying the given message.
 */
package app.cache;

import compat.ViewUtilsImpl;

import handlers.KindHandler;

import selectors.KindSelector;

public abstract class CacheHolder {
    public static final KindHandler handler = new KindHandler(9);
    public static final KindSelector selector = new KindSelector(9);
    public static final ViewUtilsImpl viewUtils = new ViewUtilsImpl(9);

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
