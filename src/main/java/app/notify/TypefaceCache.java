/*
 * One static map shared across the process, holding loaded typefaces keyed by font name.
 */
package app.notify;

import java.util.HashMap;

/** Typefaces loaded from publication fonts, by full font name (shared by all views). */
public class TypefaceCache {
    public static final HashMap typefaces = new HashMap();
}
