/*
 * Acts as emoji-compat loader, data-class provider and raw-resource fetcher in one object, with
 * the mode fixed at construction deciding which fetcher factory build returns. load runs the
 * loading callback on a fresh pool of at most one thread. open and close work as a pair: the
 * stream opened from a raw resource id is later closed through the same object.
 */
package app.emoji;

import android.content.Context;
import android.content.res.Resources;

import androidx.camera.core.impl.DeferredAction;

import emoji.EmojiCompatLoader;
import emojisupport.NamedThreadFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.parcel2.EmojiCompatCallback;

import loader.AssetFetcher;
import loader.DataClassProvider;
import loader.FetcherFactory;
import loader.LoaderRegistry;
import loader.ResourceFetcher;
import loader.StreamFetcher;

/** Opens raw resources as streams, builds stream fetchers by mode and loads emoji data on a background thread. */
public final class EmojiFontLoader implements
        EmojiCompatLoader, DataClassProvider, ResourceFetcher {

    public final int mode;
    public Context appContext;

    public static EmojiFontLoader instance;
    // Guards executor: the executor the font loading runs on, set when loading starts.
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;

    /**
     * Leaves appContext null with mode 0, so build falls to the AssetFetcher branch and hands it a
     * null context.
     */
    public EmojiFontLoader() {
        mode = 0;
    }

    /**
     * Stores the long-lived application context rather than the given one, so the loader does not
     * keep a shorter-lived context reachable.
     */
    public EmojiFontLoader(Context context) {
        this.mode = 1;
        appContext = context.getApplicationContext();
    }

    /**
     * Unlike the one-argument constructor, keeps the context exactly as passed.
     */
    public EmojiFontLoader(Context context, int _mode) {
        mode = _mode;
        appContext = context;
    }

    @Override
    public Class getDataClass() {
        // Matches what open returns and what close casts its argument to.
        return InputStream.class;
    }

    @Override
    public void load(final EmojiCompatCallback loaderCallback) {
        // Core size 0 and maximum 1 means a worker thread is created only when a task arrives. At
        // most one runs at a time, and any further tasks wait in the unbounded deque.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0,
                1,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory("EmojiCompatInitializer", 0));
        // Lets the single worker end after 15 seconds idle, so a finished load does not leave a
        // thread alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // Each load call builds its own pool and passes it, with this loader and the callback, to
        // the DeferredAction.
        threadPoolExecutor.execute(new DeferredAction(this,
                loaderCallback, threadPoolExecutor, 9));
    }

    @Override
    public FetcherFactory build(LoaderRegistry registry) {
        // Mode 3 gives a StreamFetcher backed by this object's open/close. Mode 4 gives a
        // StreamFetcher backed by the registry's Integer-to-InputStream loader. Every other mode,
        // including 0 and 1 from the short constructors, gives an AssetFetcher.
        return this.mode != 3 ?
                (this.mode != 4 ?
                        new AssetFetcher(this.appContext, 2) :
                        new StreamFetcher(this.appContext, registry.build(Integer.class, InputStream.class))) :
                new StreamFetcher(this.appContext, this);
    }

    @Override
    public Object open(int resId, Resources.Theme theme, Resources resources) {
        // The theme is ignored. An id with no raw resource makes openRawResource throw
        // Resources.NotFoundException.
        return resources.openRawResource(resId);
    }

    /**
     * The argument must be a stream returned by open; any other object fails the cast with
     * ClassCastException.
     */
    @Override
    public void close(Object stream) throws IOException {
        ((InputStream) stream).close();
    }
}
