// Stand-in for CameraX's ProcessCameraProvider (camera-lifecycle is not served): binds the stand-in CameraDevice. Not the library.
package cameralifecycle;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import async.PendingResult;
import camerause.CaptureUseCase;
import concurrent.ImmediateFutures;

/** Binds cameras to activities: the cameras bound so far. */
public class CameraProviderHandle {

    /** The provider of the process. */
    public static final CameraProviderHandle INSTANCE = new CameraProviderHandle();

    public final ArrayList<BoundCamera> bound = new ArrayList<>();

    /** The provider, once the cameras are known (here at once). */
    public static PendingResult getInstance(Context context) {
        // Done at once; CameraX's future completes only after initialization.
        return new ImmediateFutures.Done(INSTANCE);
    }

    /** Binds the lens's camera to the activity for the use cases; the camera starts. */
    public synchronized BoundCamera bindToLifecycle(Activity owner, Object lens, Object... useCases) {
        BoundCamera camera = new BoundCamera(owner, lens, useCases);
        this.bound.add(camera);
        for (Object useCase : useCases) {
            if (useCase instanceof CaptureUseCase) {
                ((CaptureUseCase) useCase).camera = camera;
            }
        }
        // Starts at once; CameraX waits until the lifecycle is started.
        new CameraDevice(camera).start();
        return camera;
    }
}
