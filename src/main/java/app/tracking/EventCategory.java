/*
 * Enumerates four tracking event categories plus an UNKNOWN value.
 */
package app.tracking;

public enum EventCategory {
    APPLICATION,
    DISPLAY,
    USER_INTERACTION,
    ACTION,
    UNKNOWN
}
