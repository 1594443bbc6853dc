package vision;

import com.google.android.gms.internal.measurement.x_2;

/**
 * Client side of the detection service's binder interface (see x_2 for the calls).
 */
public class ServiceProxy extends x_2 {
}
