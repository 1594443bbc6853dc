// Stand-in for CameraX's Camera (camera-core is not served): a camera bound to an activity, fed by the stand-in CameraDevice. Not the library.
package cameralifecycle;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A camera bound to an activity's life: the lens it uses and the use cases it feeds. */
public class BoundCamera {

    public final Activity owner;
    public final Object lens;
    public final List<Object> useCases;

    public BoundCamera(Activity owner, Object lens, Object[] useCases) {
        this.owner = owner;
        this.lens = lens;
        this.useCases = Collections.unmodifiableList(Arrays.asList(useCases));
    }
}
