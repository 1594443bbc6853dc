/*
 * Wraps a remote IBinder for the detection service. It passes the binder, the interface token and
 * zero straight to the superclass constructor.
 */
package vision;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.x_2;

/**
 * Client side of the detection service's binder interface (see x_2 for the calls).
 */
public class ServiceProxy extends x_2 {
    // Interface token written at the start of each call.
    public static final String DESCRIPTOR = "vision.IDetectionService";

    public ServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 0);
    }
}
