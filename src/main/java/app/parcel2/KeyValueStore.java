/*
 * getString delegates to AuthStore.get, so missing keys return null.
 */
package app.parcel2;

/** Reads the stored sign-in values (the AuthStore preferences). */
public class KeyValueStore {

    public static String getString(String key) {
        return AuthStore.get(key);
    }
}
