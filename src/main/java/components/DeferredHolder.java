/*
 * Starts with the shared EMPTY source, whose get returns null. A null from get therefore cannot
 * tell whether a source was provided; only comparing delegate with EMPTY can.
 */
package components;

import inject.ResultSource;

/**
 * A value source provided later, once: delegate stays EMPTY until then; handler is who waits for
 * it (told when it is provided).
 */
public class DeferredHolder {
    /** Stands for "not provided yet". */
    public static final ResultSource EMPTY = new ResultSource() {
        @Override
        public Object get() {
            return null;
        }
    };

    public ResultSource delegate = EMPTY;
    public Object handler;
}
