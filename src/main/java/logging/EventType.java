/*
 * Two event kinds: UNKNOWN has ordinal 0 and ANDROID_EVENT has ordinal 1.
 */
package logging;

// Kind of a logged event.
public enum EventType {
    UNKNOWN,
    ANDROID_EVENT
}
