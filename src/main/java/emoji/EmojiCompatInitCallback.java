/*
 * Wraps another callback so that the executor shuts down once the load ends, whether it succeeds
 * or fails, after the wrapped callback has been told.
 */
package emoji;

import app.parcel2.EmojiCompatCallback;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes the outcome of the emoji metadata load on to the callback, then stops the loader's
 * thread pool.
 */
public class EmojiCompatInitCallback extends EmojiCompatCallback {
    public final EmojiCompatCallback callback;
    public final ThreadPoolExecutor executor;

    public EmojiCompatInitCallback(EmojiCompatCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            // finally shuts the pool down even if the wrapped callback throws, and that exception
            // still propagates afterwards.
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
