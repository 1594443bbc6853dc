// Stand-in for CameraX's Preview (camera-core is not served). Not the library.
package camerause;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Shows the frames of a bound camera on a surface, which the surface provider supplies. */
public class PreviewUseCase {
    /** Surface requests go to the main thread unless another executor is given. */
    public static final Executor DEFAULT_SURFACE_EXECUTOR = new Executor() {
        final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            main.post(command);
        }
    };

    public final Object config;
    public Executor surfaceExecutor = DEFAULT_SURFACE_EXECUTOR;
    public Object surfaceProvider;

    public PreviewUseCase(Object config) {
        this.config = config;
    }

    public void setSurfaceProvider(Object surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }
}
