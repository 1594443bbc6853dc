/*
 * Static precondition checks for a GL renderer; each throws IllegalStateException when the state
 * differs from the required one.
 */
package gl;

/** Checks of the GL renderer's state. */
public final class GlHelper {
    private GlHelper() {
    }

    /** Throws IllegalStateException unless the renderer's initialized flag has the expected value. */
    public static void checkInitialized(boolean initialized, boolean expected) {
        if (initialized != expected) {
            // The message names the failure: expected true means not yet initialized, expected
            // false means already initialized.
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    /** Throws IllegalStateException unless called on the GL thread. */
    public static void checkGlThread(Thread glThread) {
        // Compared by identity, so only the exact thread object passed in passes the check.
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Not in GL thread");
        }
    }
}
