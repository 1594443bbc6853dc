/*
 * A single callback with no arguments; each implementation decides how the waiting renderer is
 * woken.
 */
package d3;

/**
 * Told to wake up a renderer that is waiting for work.
 */
public interface WakeupListener {
    void a();
}
