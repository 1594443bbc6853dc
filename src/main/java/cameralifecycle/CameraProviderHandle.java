package cameralifecycle;

import android.app.Activity;

import java.util.ArrayList;

/** Binds cameras to activities: the cameras bound so far. */
public class CameraProviderHandle {

    public final ArrayList<BoundCamera> bound = new ArrayList<>();

    /** Binds the lens's camera to the activity for the use cases. */
    public synchronized BoundCamera bindToLifecycle(Activity owner, Object lens, Object... useCases) {
        BoundCamera camera = new BoundCamera(owner, lens, useCases);
        this.bound.add(camera);
        return camera;
    }
}
