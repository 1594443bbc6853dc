/*
 * Holds one shared Boolean that stays null until some code assigns it.
 */
package app.parcel2;

public abstract class CachedFlags {
    public static Boolean cached;
}
