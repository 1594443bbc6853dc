/*
 * Seven lifecycle events in lifecycle order, with ON_ANY listed last.
 */
package androidx.lifecycle;

// The lifecycle events a lifecycle owner goes through.
public enum o_2 {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
