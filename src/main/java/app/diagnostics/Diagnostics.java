/*
 * A static access point that returns the shared LogSink from Logger2; it cannot be instantiated.
 */
package app.diagnostics;

import app.bindings.Logger2;
import compat.LogSink;

/** Diagnostic output of the view tree. */
public final class Diagnostics {
    private Diagnostics() {
    }

    /** The shared log sink. */
    public static LogSink logger() {
        return Logger2.get();
    }
}
