package w5;

import android.os.Handler;
import android.os.Looper;
import app.animation.Composition;
import app.animation.LoadCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// One load of an animation per cache key. The load runs in the background; listeners get the
// composition (null when loading failed) on the main thread.
public class AnimationCache {
    public static final Map<String, AnimationCache> loads = new HashMap<>();
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public final List<LoadCallback> listeners = new ArrayList<>();
    public boolean done;
    public Composition result;

    // Returns the load of this key, starting it with the loader when there is none yet.
    public static synchronized AnimationCache load(String key, AnimationStreamLoader loader) {
        AnimationCache cached = loads.get(key);
        if (cached != null) {
            return cached;
        }
        AnimationCache task = new AnimationCache();
        loads.put(key, task);
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Composition composition = null;
            try {
                composition = loader.call();
            } catch (Exception e) {
                // A failed load is not kept, so the next call tries again.
                synchronized (AnimationCache.class) {
                    loads.remove(key);
                }
            }
            Composition loaded = composition;
            main.post(() -> task.finish(loaded));
        });
        return task;
    }

    public synchronized AnimationCache addListener(LoadCallback listener) {
        if (done) {
            listener.onResult(result);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    synchronized void finish(Composition composition) {
        result = composition;
        done = true;
        for (LoadCallback listener : listeners) {
            listener.onResult(composition);
        }
        listeners.clear();
    }
}
