/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package androidx.camera.core.impl;

/** A failure reported with a message (e.g. "timeout", "too many redirects"). */
public class c0_2 extends Exception {

    public c0_2(String message) {
        super(message);
    }

}
