/*
 * Lazily creates one process-wide instance that owns a cached thread pool, which starts threads as
 * needed and reuses idle ones.
 */
package component;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The app's shared components: the scheduler that runs background work.
public class AppComponent {

    public static AppComponent instance;

    public final ExecutorService scheduler = Executors.newCachedThreadPool();

    /**
     * synchronized keeps two first callers from making two instances, and with them two pools.
     */
    public static synchronized AppComponent get() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }
}
