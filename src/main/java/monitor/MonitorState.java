/*
 * volatile makes a write from one thread visible to reads on other threads without locking.
 */
package monitor;

// State of a monitor: set when its check interval has elapsed.
public class MonitorState {

    public volatile boolean intervalElapsed;
}
