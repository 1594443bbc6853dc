/*
 * A key-based string lookup; callers must handle a null answer for keys that have no value.
 */
package session;

/** Looks up a string value for a key; null when there is none. */
public interface StringLookup {
    String lookupString(String key, String value);
}
