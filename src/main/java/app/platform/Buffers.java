/*
 * Holds a 1024-character array for each thread, created on the first get() from that thread, so
 * threads never share one.
 */
package app.platform;

/**
 * Scratch buffers kept per thread.
 */
public class Buffers {

    // Work buffer for escaping text; callers grow it themselves when it is too small.
    public static final ThreadLocal<char[]> CHAR_BUFFER = new ThreadLocal<char[]>() {
        @Override
        protected char[] initialValue() {
            return new char[1024];
        }
    };
}
