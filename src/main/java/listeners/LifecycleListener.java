/*
 * Receives each lifecycle transition as its own call, plus setState with the raw state number.
 */
package listeners;

// Follows the lifecycle of the component it is registered with.
public interface LifecycleListener {
    void start();

    void stop();

    void pause();

    void resume();

    void release();

    /** The component's new state. */
    void setState(int state);
}
