/*
 * A process-wide singleton whose AtomicBoolean lets threads read and flip readiness without
 * locking; it starts false.
 */
package sdk;

import java.util.concurrent.atomic.AtomicBoolean;

// Shared state of the SDK: whether it is ready (set once the first frame is drawn).
public class SdkState {
    public static final SdkState instance = new SdkState();

    public final AtomicBoolean ready = new AtomicBoolean(false);

    public static SdkState getInstance() {
        return instance;
    }
}
