/*
 * Gathers many unrelated behaviours into one final class. Each instance carries a role number in
 * kind and two untyped slots, primary and secondary, whose runtime types are set by the
 * constructor that built it, and every method casts those slots to the types its role needs. The
 * roles include an HTTP request pipeline, camera use-case bookkeeping kept in a LinkedHashMap
 * keyed by id, and barcode scanning geometry over a bit grid. Others cover primitive registries,
 * media renderer assembly and retry handling for trigger registration. A method called on an
 * instance built by a different constructor will mostly fail at its cast, so callers must pair
 * methods with the matching constructor.
 */
package app.analytics.service;

import app.download.Connection;
import app.download.Request;
import retry.RetryTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.Menu;
import android.view.Surface;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.parcel2.Envelope;
import app.parcel2.Geometry;

import common.Preconditions;
import measurement.MeasurementFlags;

// One class serving many roles; `kind` selects the role chosen by the constructor.
public final class TaskHost implements
        futures.ResultCallback,
        config.ConfigProvider,
        decode.ImageListener,
        androidx.camera.core.impl.h1_2,
        scanning.Listener,
        inject.Consumer,
        streams.Receiver,
        streams.Handler,
        com.journeyapps.barcodescanner.BarcodeCallback {

    /**
     * First slot. Its type depends on the role: the middleware list for kind 29, the bit grid for
     * scanning, a Context for kind 16, or a lock object for the camera map.
     */
    public Object primary;

    /**
     * Second slot, for example the dispatcher for kind 29, the use-case or camera map, or the disk
     * cache for kind 15. wrapImageProxy sets it to null after reading it.
     */
    public Object secondary;

    /**
     * Role number fixed at construction. Only toString and onFailure branch on it; every other
     * method assumes it was called on an instance of the right role.
     */
    public final int kind;

    /**
     * Holds the host returned by getInstance once the first call has built it.
     */
    public static TaskHost instance;

    /**
     * Kind 13 gets two empty HashMaps for the constructor and wrapper registries. Kind 25 captures
     * the Choreographer and the calling thread's Looper; Choreographer.getInstance throws on a
     * thread without a Looper. Any other kind gets a fresh lock object in primary and an empty
     * LinkedHashMap in secondary, the pair that getCameraList and addCameras synchronize on and
     * fill.
     */
    public TaskHost(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 13:
                this.primary = new HashMap<>();
                this.secondary = new HashMap<>();
                break;
            case 25:
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                break;
            default:
                this.primary = new Object();
                this.secondary = new LinkedHashMap<>();
                new HashSet<>();
                break;
        }
    }

    /**
     * Builds the kind 29 request host. Each add at index 0 prepends, so the final order is
     * HeaderMiddleware, then the 443 scheme, then the 80 scheme, and executeRequest tries them in
     * that order. The StoreHandler and its Hashtable are attached to the HTTPS scheme's handler
     * list, not to the chain. A CopyOnWriteArrayList lets executeRequest iterate while the chain
     * is changed.
     */
    public TaskHost(final reactor.Dispatcher dispatcher) {
        this.kind = 29;
        CopyOnWriteArrayList middlewareChain = new CopyOnWriteArrayList();
        this.primary = middlewareChain;
        this.secondary = dispatcher;
        middlewareChain.add(0, (Object) new http.DefaultScheme(this, "http", 80));
        http.SecureScheme https = new http.SecureScheme(this, "https", 443);
        https.handlers = new ArrayList();
        middlewareChain.add(0, (Object) https);
        middlewareChain.add(0, (Object) new http.HeaderMiddleware());
        http.StoreHandler cache = new http.StoreHandler();
        cache.entries = new Hashtable();
        https.handlers.add(cache);
    }

    /**
     * The first call builds a kind 29 host on the default dispatcher and stores it in instance.
     * Later calls return that same object.
     */
    public static TaskHost getInstance() {
        TaskHost host = TaskHost.instance;
        if (host == null) {
            host = new TaskHost(reactor.Dispatcher.defaultInstance);
            TaskHost.instance = host;
        }
        return host;
    }

    /**
     * First cancels what download.request holds, which executeRequest sets to the delayed timeout
     * task. It then asks the download to fail, passing the exception when there is one and
     * otherwise the connection. The callback hears the error only when fail returns true. When
     * fail returns false, a connection that was supplied gets a FailureResult body and is closed
     * instead of being handed on.
     */
    public static void handleFailure(app.download.DownloadTask download, Exception ex, app.download.Connection connection, app.download.Request request, app.callbacks.ErrorCallback callback) {
        download.request.cancel();
        boolean done = ex != null ? download.fail(ex, null, null) : download.fail(null, connection, null);
        if (done) {
            callback.onError(ex, connection);
            return;
        }
        if (connection != null) {
            connection.body = new results.FailureResult(7);
            connection.close();
        }
    }

    /**
     * Fills the proxy only when the request has none. It asks the system ProxySelector for the URL
     * and uses just the first entry, and only when that entry is an HTTP proxy with an
     * InetSocketAddress. DIRECT or SOCKS entries leave the request unchanged.
     */
    public static void applyDefaultProxy(app.download.Request request) {
        if (request.proxyHost == null) {
            List<Proxy> proxies;
            try {
                // URI.create throws IllegalArgumentException on a malformed URL. The catch then
                // returns and leaves the request without a proxy.
                proxies = ProxySelector.getDefault().select(URI.create(request.url.toString()));
            } catch (Exception e) {
                // no proxy information available
                return;
            }
            if (!proxies.isEmpty()) {
                Proxy proxy = proxies.get(0);
                if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
                    InetSocketAddress info = (InetSocketAddress) proxy.address();
                    // getHostString returns the literal host or name without a reverse DNS lookup.
                    String hostname = info.getHostString();
                    int port = info.getPort();
                    request.proxyHost = hostname;
                    request.proxyPort = port;
                }
            }
        }
    }

    /**
     * Derives the disk cache key as the hex MD5 of the URL's UTF-8 bytes: 16 bytes, giving 32 hex
     * characters. The same URL, query included, always gives the same key.
     */
    public static String cacheKey(app.download.Request request) {
        String url = request.url.toString();
        byte[] emptyBytes = disk.Bytes.EMPTY;
        try {
            return binary.ByteSequence.of(MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide both MD5 and UTF-8, so these exceptions cannot
            // occur in practice and are rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a decimal and then the rest of the line. It accepts only values from 0 to
     * Integer.MAX_VALUE with nothing after them. "42" returns 42, "42 x" fails with the message
     * expected an int but was "42 x", and "-1" fails on the range check. A NumberFormatException
     * from readDecimal is turned into an IOException.
     */
    public static int readStrictInt(binary.LineSource source) throws IOException {
        try {
            long value = source.readDecimal();
            String rest = source.readLine(Long.MAX_VALUE);
            if (value < 0L || value > 2147483647L || !rest.isEmpty()) {
                throw new IOException("expected an int but was \"" + value + rest + "\"");
            } else {
                return (int) value;
            }
        } catch (NumberFormatException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Decodes through a header listener that receives the target size and options. Only an
     * AnimatedImageDrawable is accepted; any other drawable throws an IOException that names it.
     */
    public static decode.AnimatedImage decodeAnimatedDrawable(ImageDecoder.Source src, int width, int height, options.DecodeOptions decodeOptions) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(src, new decoder.HeaderListener(width, height, decodeOptions));
        if (drawable instanceof AnimatedImageDrawable) {
            decode.AnimatedImage animated = new decode.AnimatedImage((AnimatedImageDrawable) drawable, 2);
            return animated;
        } else {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
    }

    /**
     * Collects the b value of every use-case entry whose e field is true, in insertion order. It
     * returns them as a read-only snapshot that later map changes do not affect.
     */
    public Collection getActiveSessionConfigs() {
        ArrayList sessionConfigs = new ArrayList<>();
        for (Map.Entry<String, androidx.camera.core.impl.w2_2> next : ((LinkedHashMap<String, androidx.camera.core.impl.w2_2>) this.secondary).entrySet()) {
            if (next.getValue().e) {
                sessionConfigs.add(next.getValue().b);
            }
        }
        return Collections.unmodifiableCollection(sessionConfigs);
    }

    /**
     * Copies the values while holding the primary lock, so callers can iterate the copy without
     * holding the lock. The copy keeps insertion order.
     */
    public LinkedHashSet getCameraList() {
        LinkedHashSet result;
        synchronized (primary) {
            result = new LinkedHashSet<>(((LinkedHashMap) this.secondary).values());
        }
        return result;
    }

    /**
     * Copying the ids into a LinkedHashSet drops duplicate ids and keeps their order. Each id is
     * opened and put into the map, so an id already present is replaced. A CameraInfoException
     * stops the loop, leaves the cameras added so far in place, and is rethrown wrapped as
     * CameraRepoException.
     */
    public void addCameras(cameracontrol.CameraSet cameraSet) throws core.CameraRepoException {
        synchronized (primary) {
            try {
                for (String id : new LinkedHashSet<>(cameraSet.cameraIds)) {
                    logging.DiagnosticLogger.debug("CameraRepository", "Added camera: " + id);
                    ((LinkedHashMap) secondary).put(id, cameraSet.open(id));
                }
            } catch (core.CameraInfoException e) {
                throw new core.CameraRepoException(e);
            }
        }
    }

    /**
     * Bundles the completion arguments into one Completion and queues it on the dispatcher instead
     * of running it inline.
     */
    public void postAsync(app.parcel2.AsyncTaskBase envelope, futures.DnsResolver resultFuture, app.download.Connection connection, Exception error, Object value) {
        http.Completion completion = new http.Completion(this, envelope, resultFuture, connection, error, value);

        ((reactor.Dispatcher) this.secondary).post(completion);
    }

    /**
     * Returns false for an unknown id; otherwise returns that entry's e field.
     */
    public boolean isUseCaseActive(String id) {
        LinkedHashMap<String, androidx.camera.core.impl.w2_2> useCaseMap = (LinkedHashMap<String, androidx.camera.core.impl.w2_2>) this.secondary;
        if (!useCaseMap.containsKey(id)) {
            return false;
        } else {
            return useCaseMap.get(id).e;
        }
    }

    /**
     * Forwards the destroy call to the callback stored in the primary object's a field, adapting
     * the mode first. It then tears down the window's action mode UI and requests fresh insets.
     */
    public void destroyActionMode(modes.ActionHandle mode) {
        com.google.firebase.messaging.w_2 wrapper = (com.google.firebase.messaging.w_2) this.primary;
        ((ActionMode.Callback) wrapper.a).onDestroyActionMode(wrapper.A(mode));

        delegate.WindowDelegate windowDelegate = (delegate.WindowDelegate) this.secondary;
        // Removing the posted show runnable stops a popup from appearing after the mode has ended.
        if (windowDelegate.actionModePopup != null) {
            windowDelegate.window.getDecorView().removeCallbacks(windowDelegate.showActionModePopup);
        }
        if (windowDelegate.actionModeView != null) {
            androidx.core.view.ViewPropertyAnimatorCompat running = windowDelegate.fadeAnimation;
            // Any running fade is cancelled before a new one starts, so only one animation drives
            // the view's alpha.
            if (running != null) {
                running.cancel();
            }

            androidx.core.view.ViewPropertyAnimatorCompat fadeOut = app.viewcompat.ViewHelper.animate(windowDelegate.actionModeView);
            float alpha = 0.0F;
            fadeOut.alpha(alpha);
            windowDelegate.fadeAnimation = fadeOut;
            // The fade to alpha 0 is stored in fadeAnimation so a later call can cancel it. The
            // FadeListener finishes the work when the fade ends.
            fadeOut.setListener(new delegate.FadeListener(this, 2));
        }
        // actionMode is cleared before insets are requested again and state is refreshed.
        windowDelegate.actionMode = null;
        ViewGroup subDecor = windowDelegate.subDecor;
        WeakHashMap viewTags = app.viewcompat.ViewHelper.viewTags;
        androidx.core.view.ViewCompat.requestApplyInsets(subDecor);
        windowDelegate.refreshState();
    }

    /**
     * Requests insets, then adapts the mode and menu for the stored framework callback. Wrapped
     * menus are cached by their original menu in the map from the d field, so repeated prepares of
     * one menu reuse one wrapper. The cast requires menu to be a MenuModel.
     */
    public boolean prepareActionMode(modes.ActionHandle mode, Menu menu) {
        ViewGroup subDecor = ((delegate.WindowDelegate) this.secondary).subDecor;
        WeakHashMap viewTags = app.viewcompat.ViewHelper.viewTags;
        androidx.core.view.ViewCompat.requestApplyInsets(subDecor);

        com.google.firebase.messaging.w_2 wrapper = (com.google.firebase.messaging.w_2) this.primary;
        ActionMode.Callback callback = (ActionMode.Callback) wrapper.a;
        modes.ActionModeWrapper wrappedMode = wrapper.A(mode);
        collection.SmallMap menuCache = (collection.SmallMap) wrapper.d;
        Menu wrappedMenu = (Menu) menuCache.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new menus.MenuWrapper((Context) wrapper.b, (menus.MenuModel) menu);
            menuCache.put(menu, wrappedMenu);
        }

        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    /**
     * The key pairs the constructor's key class with KeyPrimitive.class. The first registration is
     * stored. Registering an equal entry again does nothing, and a non-equal one throws while
     * keeping the existing entry. Equality is checked in both directions, so a one-sided equals
     * cannot let a different object pass.
     */
    public void registerPrimitiveConstructor(primitives.ConstructorEntry constructor) throws GeneralSecurityException {
        HashMap constructorMap = (HashMap) this.primary;

        primitives.PrimitiveKey group = new primitives.PrimitiveKey(constructor.keyClass, keys.KeyPrimitive.class);
        if (constructorMap.containsKey(group)) {
            primitives.ConstructorEntry existing = (primitives.ConstructorEntry) constructorMap.get(group);
            if (!existing.equals(constructor) || !constructor.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + group);
            }
        } else {
            constructorMap.put(group, constructor);
        }
    }

    /**
     * Applies the same first-wins rule keyed by the wrapper's input class. A null wrapper is
     * rejected before any lookup.
     */
    public void registerPrimitiveWrapper(wrappers.Wrapper wrapper) throws GeneralSecurityException {
        HashMap wrapperMap = (HashMap) this.secondary;
        if (wrapper == null) {
            throw new NullPointerException("wrapper must be non-null");
        } else {
            Class inputClass = wrapper.getInputClass();
            if (wrapperMap.containsKey(inputClass)) {
                wrappers.Wrapper existing = (wrappers.Wrapper) wrapperMap.get(inputClass);
                if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
                    throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type" + inputClass);
                }
            } else {
                wrapperMap.put(inputClass, wrapper);
            }
        }
    }

    /**
     * Hashes the URL to its key, then under the cache's lock initializes the cache, checks that it
     * is open and validates the key, in that order. It removes the matching entry; an absent key
     * is a no-op.
     */
    public void removeFromCache(app.download.Request request) throws IOException {
        http.DiskCache diskCache = (http.DiskCache) this.secondary;
        String key = cacheKey(request);

        synchronized (diskCache) {
            diskCache.initialize();
            diskCache.checkOpen();
            http.DiskCache.validateKey(key);
            http.DiskCache.Entry entry = (http.DiskCache.Entry) diskCache.entries.get(key);
            if (entry != null) {
                diskCache.removeEntry(entry);
                return;
            }
        }
    }

    // Walks a Bresenham line and returns the length of the black-white-black run along it.
    public float scanLineCrossings(int fromX, int fromY, int toX, int toY) {
        // For steep lines x and y are swapped so the loop always steps one pixel along the longer
        // axis. realX and realY swap back only when a pixel is sampled.
        boolean swapAxis = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (swapAxis) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int deltaAlongAxis = Math.abs(toX - fromX);
        int deltaAcrossAxis = Math.abs(toY - fromY);
        // Starting error at minus half the long delta makes the short axis step near the midpoint.
        // From (0,0) to (4,2) the visited pixels are (0,0), (1,0), (2,1), (3,1) and (4,2).
        int error = -deltaAlongAxis / 2;
        int stepAlong = fromX < toX ? 1 : -1;
        int stepAcross = fromY < toY ? 1 : -1;

        int crossings = 0;
        int limit = toX + stepAlong;
        int across = fromY;

        for (int along = fromX; along != limit; along += stepAlong) {
            int realX = swapAxis ? across : along;
            int realY = swapAxis ? along : across;

            boolean isBlack = ((grid.BitGrid) this.primary).get(realX, realY);
            // At crossings 0 a white pixel advances the count, at 1 a black pixel does, and at 2 a
            // white pixel ends the scan. So the result is the distance from the start to the first
            // white pixel after a black, white, black sequence.
            if ((crossings == 1) == isBlack) {
                if (crossings == 2) {
                    return Geometry.distance(along, across, fromX, fromY);
                }
                crossings++;
            }

            error += deltaAcrossAxis;
            if (error > 0) {
                // The loop stops early once the short axis has reached its target coordinate.
                if (across == toY) {
                    break;
                }
                across += stepAcross;
                error -= deltaAlongAxis;
            }
        }

        // A line that ends while still inside the second black run counts up to one step past the
        // end. With fewer than two transitions the result is NaN.
        if (crossings == 2) {
            return Geometry.distance(limit, toY, fromX, fromY);
        }
        return Float.NaN;
    }

    /**
     * Scans from the point toward the target, then toward the target mirrored through the point,
     * with the mirrored end clipped to the grid. The two runs are added and 1 is subtracted,
     * because both count the starting pixel.
     */
    public float measureBothDirections(int fromX, int fromY, int toX, int toY) {
        grid.BitGrid matrix = (grid.BitGrid) this.primary;
        float firstRun = this.scanLineCrossings(fromX, fromY, toX, toY);
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scaleX;
        // The mirrored vector is scaled, not clamped, so its direction is kept. From (10,10) to
        // (30,20) gives a mirror at (-10,0), scaleX 0.5, a clipped end x of 0, and y = (int)(10 -
        // 10*0.5) = 5.
        if (otherToX < 0) {
            scaleX = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else {
            int width = matrix.width;
            if (otherToX >= width) {
                scaleX = (float) (width - 1 - fromX) / (otherToX - fromX);
                otherToX = width - 1;
            } else {
                scaleX = 1.0F;
            }
        }

        float startY = fromY;
        int projectedY = (int) (startY - (toY - fromY) * scaleX);
        float scaleY;
        // When the projected y falls above the grid, otherToY keeps its initial 0 and scaleY
        // shrinks x to match.
        if (projectedY < 0) {
            scaleY = startY / (fromY - projectedY);
        } else {
            int height = matrix.height;
            if (projectedY >= height) {
                scaleY = (float) (height - 1 - fromY) / (projectedY - fromY);
                otherToY = height - 1;
            } else {
                otherToY = projectedY;
                scaleY = 1.0F;
            }
        }

        return this.scanLineCrossings(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + firstRun - 1.0F;
    }

    /**
     * Stores the region under "region" and copies the beacons into an ArrayList under "beacons",
     * so the Bundle gets a Serializable list whatever collection primary is.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("region", (beacon.ScanRegion) this.secondary);
        ArrayList beaconList = new ArrayList();

        for (beacon.BeaconRecord beacon : (Collection<beacon.BeaconRecord>) this.primary) {
            beaconList.add(beacon);
        }

        bundle.putSerializable("beacons", beaconList);
        return bundle;
    }

    /**
     * An unknown id is ignored. A known one is replaced by a new entry built from the given
     * configs, with the e and f values carried over from the old entry so replacing the configs
     * does not change them.
     */
    public void updateUseCase(String id, androidx.camera.core.impl.o2_2 sessionConfig, androidx.camera.core.impl.y2_2 template, androidx.camera.core.impl.i_2 captureConfig, List surfaces) {
        LinkedHashMap<String, androidx.camera.core.impl.w2_2> useCaseMap = (LinkedHashMap<String, androidx.camera.core.impl.w2_2>) this.secondary;
        if (!useCaseMap.containsKey(id)) {
            return;
        }

        androidx.camera.core.impl.w2_2 newEntry = new androidx.camera.core.impl.w2_2(sessionConfig, template, captureConfig, surfaces);
        androidx.camera.core.impl.w2_2 original = useCaseMap.get(id);
        newEntry.e = original.e;
        newEntry.f = original.f;

        useCaseMap.put(id, newEntry);
    }

    /**
     * Records this source's id and timestamp in the settings' sparse array, replacing any earlier
     * timestamp for that id. It then saves the whole array as two parallel arrays.
     */
    public void saveUriSources() {
        WebSession session = (WebSession) ((PageLoader) this.secondary).host;
        PersistedSettings settings = session.settings;
        WebSession.checkInitialized(settings);

        SparseArray<Long> sources = settings.getUriSources();
        TimedTag uri = (TimedTag) this.primary;
        sources.put(uri.sourceId, uri.timestamp);

        settings = session.settings;
        WebSession.checkInitialized(settings);

        int[] sourceIds = new int[sources.size()];
        long[] timestamps = new long[sources.size()];

        // SparseArray iterates keys in ascending order, so index i of sourceIds matches index i of
        // timestamps.
        for (int i = 0; i < sources.size(); ++i) {
            sourceIds[i] = sources.keyAt(i);
            timestamps[i] = sources.valueAt(i);
        }

        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sourceIds);
        bundle.putLongArray("uriTimestamps", timestamps);
        settings.uriStore.save(bundle);
    }

    /**
     * Delegates to the object in primary and wraps its result, so a null result stays null.
     */
    @Override
    public app.camera.pipeline.CameraImage a() {
        return this.wrapImageProxy(((com.google.android.gms.internal.measurement.j4_2) this.primary).a());
    }

    /**
     * Ignores the value and completes with whatever primary's create(null) returns, the same
     * outcome onFailure gives non-cancellation errors in the default branch.
     */
    @Override
    public void complete(Object value) {
        Preconditions.complete(null, ((futures.CompletionCallback) this.primary).create(null));
    }

    /**
     * This method and close, d, getHeight, getSurface, getWidth and i pass straight through to the
     * object in primary.
     */
    @Override
    public int c() {
        return ((com.google.android.gms.internal.measurement.j4_2) this.primary).c();
    }

    @Override
    public void close() {
        ((com.google.android.gms.internal.measurement.j4_2) this.primary).close();
    }

    @Override
    public void d() {
        ((com.google.android.gms.internal.measurement.j4_2) this.primary).d();
    }

    /**
     * Only prints the stack trace; the error is not rethrown.
     */
    @Override
    public void onError(Exception error) {
        error.printStackTrace();
    }

    /**
     * Adds each point to the barcode view's viewfinder so it can be drawn, then forwards the full
     * list to the listener in primary.
     */
    @Override
    public void onResults(List points) {
        for (com.google.zxing.ResultPoint point : (List<com.google.zxing.ResultPoint>) points) {
            ViewfinderView viewfinder = ((DecoratedBarcodeView) this.secondary).getViewFinder();
            viewfinder.addPossibleResultPoint(point);
        }
        ((scanning.Listener) this.primary).onResults(points);
    }

    // Kind 14: a decoded barcode goes to the capture callback.
    @Override
    public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
        ((com.journeyapps.barcodescanner.BarcodeCallback) this.primary).barcodeResult(result);
    }

    /**
     * Routes through onResults, so the points are both drawn and forwarded.
     */
    @Override
    public void possibleResultPoints(List resultPoints) {
        this.onResults(resultPoints);
    }

    /**
     * Acts only when the guarded stream has stored an error. It then recycles the bitmap and
     * rethrows the stored IOException unchecked. Without a stored error nothing happens to the
     * bitmap.
     */
    @Override
    public void onImage(Bitmap bitmap, pools.BitmapRecycler recycler) {
        IOException ex;
        guard.GuardedStream stream = (guard.GuardedStream) this.secondary;
        ex = stream.error;
        if (ex != null) {
            if (bitmap != null) {
                recycler.recycle(bitmap);
            }
            throw sneakyThrow(ex);
        }
    }

    /**
     * Builds a new ContextTask on every call, pairing the held context with the store the
     * FrameProcessor supplies.
     */
    @Override
    public Object get() {
        Context context = (Context) ((support.Holder) this.primary).value;
        Object provided = ((app.util.FrameProcessor) this.secondary).get();
        return new ContextTask(context, (storage.Store) provided);
    }

    @Override
    public int getHeight() {
        return ((com.google.android.gms.internal.measurement.j4_2) this.primary).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((com.google.android.gms.internal.measurement.j4_2) this.primary).getSurface();
    }

    @Override
    public int getWidth() {
        return ((com.google.android.gms.internal.measurement.j4_2) this.primary).getWidth();
    }

    /**
     * Each call asks the factory for a new handle and pairs it with the stored context, the
     * application context from the Context constructor.
     */
    @Override
    public config.ConfigHandle createConfig() {
        Context context = (Context) this.primary;
        config.ConfigFactory factory = (config.ConfigFactory) this.secondary;
        config.ConfigHandle handle = factory.create();
        return new config.DefaultConfig(context, handle);
    }

    @Override
    public int i() {
        return ((com.google.android.gms.internal.measurement.j4_2) this.primary).i();
    }

    @Override
    public app.camera.pipeline.CameraImage j() {
        return this.wrapImageProxy(((com.google.android.gms.internal.measurement.j4_2) this.primary).j());
    }

    /**
     * Sets markLimit to the full data length while holding the frame buffer's lock.
     */
    @Override
    public void reset() {
        decode.FrameBuffer fb = (decode.FrameBuffer) this.primary;
        synchronized (fb) {
            fb.markLimit = fb.data.length;
        }
    }

    /**
     * Wraps the listener in a ListenerAdapter bound to this host before registering it on primary;
     * the executor is passed unchanged.
     */
    @Override
    public void l(androidx.camera.core.impl.g1_2 listener, Executor executor) {
        ((com.google.android.gms.internal.measurement.j4_2) this.primary).l(new support.ListenerAdapter(this, listener, 4), executor);
    }

    /**
     * Appends the string built from name, "=" and value to the list in primary, which toString
     * joins for kind 2.
     */
    public void putParameter(Object value, String name) {
        String entry = com.google.android.filament.utils.a_2.p(name, "=", String.valueOf(value));
        ((ArrayList) this.primary).add(entry);
    }

    // Estimated module size, averaged over both scan directions between the two points.
    public float measureAlignment(Point from, Point to) {
        // The casts truncate the coordinates toward zero.
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        float forward = this.measureBothDirections(fromX, fromY, toX, toY);
        // The reverse scan starts at the other point, and either result may be NaN.
        float backward = this.measureBothDirections((int) to.x, toY, (int) from.x, fromY);
        // If both are numbers their sum is divided by 14, the mean of the two divided by 7; if one
        // is NaN the other alone is divided by 7; if both are NaN the result is NaN. For 70 and 84
        // the result is 154/14 = 11.
        if (Float.isNaN(forward)) {
            return backward / 7.0F;
        } else {
            return Float.isNaN(backward) ? forward / 7.0F : (forward + backward) / 14.0F;
        }
    }

    /**
     * Kind 0 handles a failed trigger registration. Every other kind either cancels the future in
     * secondary or completes through primary.
     */
    @Override
    public void onFailure(Throwable e) {
        switch (this.kind) {
            case 0: {
                TimedTag source = (TimedTag) this.primary;

                PageLoader loader = (PageLoader) this.secondary;
                loader.checkOnWorker();
                // registering is cleared first, so a later attempt can start whatever branch
                // follows.
                loader.registering = false;

                WebSession session = (WebSession) loader.host;
                FeatureFlags flags = session.flags;
                SessionLog log = session.log;

                boolean useFlag = flags.isEnabled(null, MeasurementFlags.CLASSIFY_TRIGGER_ERRORS);
                // backoffSteps starts at 2. With the flag on and a message present, it drops to 1
                // for an IllegalStateException, a message containing "garbage collected" or a
                // ServiceUnavailableException; "Background" in that case also sets
                // backgroundRestricted. A SecurityException not ending in READ_DEVICE_CONFIG
                // raises it to 3. With the flag off or no message it stays 2.
                int backoffSteps = 2;
                if (useFlag) {
                    String message = e.getMessage();
                    loader.backgroundRestricted = false;
                    if (message != null) {
                        if (!(e instanceof IllegalStateException) && !message.contains("garbage collected") && !e.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                            if (e instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                                backoffSteps = 3;
                            }
                        } else {
                            if (message.contains("Background")) {
                                loader.backgroundRestricted = true;
                            }
                            backoffSteps = 1;
                        }
                    }
                }

                // After the decrement, 0 means retry later with the delay reset, 1 means retry
                // with backoff, and 2 means drop the URI.
                --backoffSteps;
                if (backoffSteps != 0) {
                    if (backoffSteps != 1) {
                        WebSession.checkLog(log);
                        // A dropped URI still has its source timestamp saved. The delay is then
                        // reset and the loader moves on to the next URI.
                        log.error.report("registerTriggerAsync failed. Dropping URI. App ID, Throwable", SessionLog.safeAppId(session.getIdentity().getAppId()), e);
                        saveUriSources();
                        loader.retryDelay = 1;
                        loader.processNext();
                    } else {
                        loader.pendingUris().add(source);
                        // The URI is queued again. Once the delay exceeds MAX_RETRY_DELAY it is
                        // reset to 1 and only a warning is logged. Otherwise a single reused
                        // RetryTask is scheduled after delay seconds and the delay doubles, giving
                        // waits of 1, 2, 4, 8 and so on.
                        if (loader.retryDelay > ((Integer) MeasurementFlags.MAX_RETRY_DELAY.get(null)).intValue()) {
                            loader.retryDelay = 1;
                            WebSession.checkLog(log);
                            log.warn.report("registerTriggerAsync failed. May try later. App ID, throwable", SessionLog.safeAppId(session.getIdentity().getAppId()), SessionLog.safeAppId(e.toString()));
                        } else {
                            WebSession.checkLog(log);
                            log.warn.reportDetailed("registerTriggerAsync failed. App ID, delay in seconds, throwable", SessionLog.safeAppId(session.getIdentity().getAppId()), SessionLog.safeAppId(String.valueOf(loader.retryDelay)), SessionLog.safeAppId(e.toString()));
                            int delay = loader.retryDelay;
                            if (loader.retryTask == null) {
                                loader.retryTask = new RetryTask(loader, session, 1);
                            }

                            loader.retryTask.schedule(delay * 1000L);
                            int newDelay = loader.retryDelay;
                            loader.retryDelay = newDelay + newDelay;
                        }
                    }
                } else {
                    WebSession.checkLog(log);
                    log.warn.report("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", SessionLog.safeAppId(session.getIdentity().getAppId()), SessionLog.safeAppId(e.toString()));
                    loader.retryDelay = 1;
                    loader.pendingUris().add(source);
                }
            }
            break;
            default:
                // A cancellation cancels the future in secondary without interrupting it. Any
                // other error completes through primary's create(null).
                if (e instanceof core.CancelledException) {
                    Preconditions.complete(null, ((futures.CancellableFuture) this.secondary).cancel(false));
                } else {
                    Preconditions.complete(null, ((futures.CompletionCallback) this.primary).create(null));
                }
                break;
        }
    }

    /**
     * A null frame gives null. A pending tag in secondary becomes a one-entry bundle of its key
     * and first value, so tagValues must not be empty; without a tag the shared default bundle is
     * used.
     */
    public app.camera.pipeline.ResultData wrapImageProxy(app.camera.pipeline.CameraImage frame) {
        if (frame == null) {
            return null;
        } else {
            androidx.camera.core.impl.x_2 tagBundle;
            if (this.secondary != null) {
                capture.CaptureTag tag = (capture.CaptureTag) this.secondary;
                Pair pair = new Pair<>(tag.tagKey, tag.tagValues.get(0));
                androidx.camera.core.impl.x_2 emptyBundle = androidx.camera.core.impl.x_2.b;

                ArrayMap map = new ArrayMap<>();
                map.put((String) pair.first, pair.second);
                tagBundle = new androidx.camera.core.impl.x_2(map);
            } else {
                tagBundle = androidx.camera.core.impl.x_2.b;
            }

            // Clearing secondary means a tag applies only to the next frame wrapped.
            this.secondary = null;

            Size size = new Size(frame.getWidth(), frame.getHeight());
            // The timestamp comes from the frame's own image info.
            app.camera.info.TaggedImageInfo info = new app.camera.info.TaggedImageInfo(tagBundle, frame.getImageInfo().getTimestamp(), 0);

            return new app.camera.pipeline.ResultData(frame, size, info);
        }
    }

    /**
     * Builds renderers in a fixed order: video, audio, text, two metadata renderers, motion and
     * image. The video and audio renderers share the codec selector from secondary. handler must
     * not be null, because its Looper is read.
     */
    public renderers.Renderer[] createRenderers(Handler handler, renderers.Output videoOutput, renderers.Output audioOutput, renderers.Output textOutput, renderers.Output metadataOutput) {
        ArrayList list = new ArrayList<>();
        Context context = (Context) this.primary;

        video.VideoBuilder videoBuilder = new video.VideoBuilder(context);
        codecs.CodecSelector selector = (codecs.CodecSelector) (videoBuilder.codecSelector = (codecs.CodecSelector) this.secondary);
        // Video uses a joining time of 5000 ms and allows 50 dropped frames.
        videoBuilder.joiningTimeMs = 5000L;
        videoBuilder.eventHandler = handler;
        videoBuilder.eventOutput = videoOutput;
        videoBuilder.maxDroppedFrames = 50;
        checks.Assert.state(!videoBuilder.built);
        Handler eventHandler = videoBuilder.eventHandler;
        // A builder may be built only once, and its event handler and output must be both set or
        // both null.
        checks.Assert.state(eventHandler == null && videoBuilder.eventOutput == null || eventHandler != null && videoBuilder.eventOutput != null);
        videoBuilder.built = true;
        list.add(new video.VideoRenderer(videoBuilder));

        audio.AudioSinkBuilder sinkBuilder = new audio.AudioSinkBuilder(context);
        checks.Assert.state(!sinkBuilder.built);
        sinkBuilder.built = true;
        // Missing processors default to an empty chain, and missing capabilities default to a new
        // provider for this context.
        if (sinkBuilder.processors == null) {
            sinkBuilder.processors = new chain.ProcessorChain(new processing.AudioProcessor[0]);
        }
        if (sinkBuilder.capabilities == null) {
            sinkBuilder.capabilities = new caps.CapabilityProvider(context, 23);
        }

        audio.AudioSink sink = new audio.AudioSink(sinkBuilder);

        Context rendererContext = (Context) this.primary;
        list.add(new audio.AudioRenderer(rendererContext, selector, handler, audioOutput, sink));

        Looper looper = handler.getLooper();
        list.add(new text.TextRenderer(textOutput, looper));

        Looper metadataLooper = handler.getLooper();
        list.add(new meta.MetadataRenderer(metadataOutput, metadataLooper));
        list.add(new meta.MetadataRenderer(metadataOutput, metadataLooper));

        list.add(new motion.MotionRenderer());

        list.add(new image.ImageRenderer(new storage.FileManager(false, context)));

        return (renderers.Renderer[]) list.toArray(new renderers.Renderer[0]);
    }

    /**
     * Runs the request inline when already on the dispatcher's thread. From any other thread it
     * posts a Dispatch carrying the same arguments.
     */
    public void dispatchRequest(app.download.Request request, int level, app.download.DownloadTask download, app.callbacks.ErrorCallback callback) {
        reactor.Dispatcher dispatcher = (reactor.Dispatcher) this.secondary;
        if (dispatcher.thread == Thread.currentThread()) {
            this.executeRequest(request, level, download, callback);
        } else {
            http.Dispatch dispatch = new http.Dispatch(this, request, level, download, callback);
            ((reactor.Dispatcher) this.secondary).post(dispatch);
        }
    }

    /**
     * Drains every chunk, writing its remaining bytes straight from the backing array and adding
     * that count to bytesWritten. Writing through the array does not move the ByteBuffer's
     * position, so remaining() still equals the bytes just written. array() requires heap buffers.
     * The buffer is recycled in finally, even on failure, and errors are printed and then rethrown
     * unchecked.
     */
    @Override
    public void onData(reactor.Pipe pipe, reactor.Buffer buffer) {
        try {
            while (buffer.buffers.size() > 0) {
                ByteBuffer chunk = buffer.take();
                ((BufferedOutputStream) this.primary).write(chunk.array(), chunk.arrayOffset() + chunk.position(), chunk.remaining());
                ((app.download.PublicationManager) this.secondary).bytesWritten += (long) chunk.remaining();
                reactor.Buffer.reclaim(chunk);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw sneakyThrow(e);
        } finally {
            buffer.recycle();
        }
    }

    /**
     * Kind 2 prints the owner's simple class name followed by the stored entries, for example
     * Foo{x=1, y=2}. Every other kind uses the default Object text.
     */
    @Override
    public String toString() {
        if (this.kind != 2) {
            return super.toString();
        } else {
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.secondary.getClass().getSimpleName());
            sb.append('{');
            ArrayList<String> list = (ArrayList<String>) this.primary;
            int size = list.size();

            for (int i = 0; i < size; ++i) {
                sb.append(list.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * level counts redirects, and above 15 the request fails. The method builds the per-request
     * state and posts a timeout if one is set. It adds a default Content-Type, then gives the
     * request to each middleware in turn. The first non-null result is attached to the download
     * and ends the method. If no middleware answers, the request fails as an invalid URI.
     */
    public void executeRequest(app.download.Request request, int level, app.download.DownloadTask download, app.callbacks.ErrorCallback callback) {
        CopyOnWriteArrayList middlewares = (CopyOnWriteArrayList) this.primary;
        if (level > 15) {
            handleFailure(download, new androidx.camera.core.impl.c0_2("too many redirects"), null, request, callback);
            return;
        }

        app.multi.SurfaceSyncHolder headers = request.headers;

        app.download.ErrorResult data = new app.download.ErrorResult();
        app.holder.SessionStore session = new app.holder.SessionStore(10, false);
        session.value = new Hashtable<>();
        data.state = session;

        request.startTime = System.currentTimeMillis();
        data.request = request;

        // retryCount is used as the delay passed to postDelayed; zero or less posts no timeout
        // task. The posted handle goes into download.request so handleFailure can cancel it.
        int timeout = request.retryCount;
        if (timeout > 0) {
            app.tasks.DeferredTask task = new app.tasks.DeferredTask(this, data, download, request, callback);
            download.source = task;
            download.request = ((reactor.Dispatcher) this.secondary).postDelayed(task, timeout);
        }

        data.callback = new app.camera.pipeline.ReferenceCountedImageReader(this, request, download, callback, data, level);
        applyDefaultProxy(request);

        // A request with a body but no Content-Type header gets application/json.
        if (request.body != null && headers.getHeader("Content-Type") == null) {
            headers.setHeader("Content-Type", "application/json");
        }

        for (http.Middleware middleware : (CopyOnWriteArrayList<http.Middleware>) middlewares) {
            future.Result result = middleware.handle(data);
            if (result != null) {
                data.result = result;
                download.attach(result);
                return;
            }
        }

        handleFailure(download, new IllegalArgumentException("invalid uri=" + request.url + " middlewares=" + middlewares), null, request, callback);
    }

    /**
     * Each call creates a fresh download and result future and dispatches at redirect level 0. The
     * resolver is linked only after dispatch, which can already have run inline on the dispatcher
     * thread.
     */
    public void enqueueRequest(app.download.Request request, app.download.AbstractDownloadRequest downloader) {
        app.media.ChannelSync monitor = new app.media.ChannelSync(15);
        app.download.DownloadTask download = new app.download.DownloadTask();
        future.Lookup resolver = new future.ResultFuture();
        http.ResponseHandler handler = new http.ResponseHandler(this, downloader, resolver, monitor);
        this.dispatchRequest(request, 0, download, handler);
        resolver.link(download);
    }

    /**
     * Searches a window of allowanceFactor times moduleSize on each side of the center, clipped to
     * the grid. A window narrower or shorter than three module sizes fails at once. With
     * moduleSize 4, factor 5 and center (100,100) on a 200-pixel grid, the window starts at x 80
     * with width 40, which is at least 12.
     */
    public FoundPattern findAlignmentPattern(float moduleSize, float allowanceFactor, int centerX, int centerY) throws scan.PatternNotFoundException {
        int allowance = (int) (allowanceFactor * moduleSize);
        int left = Math.max(0, centerX - allowance);
        grid.BitGrid matrix = (grid.BitGrid) this.primary;
        int searchWidth = Math.min(matrix.width - 1, centerX + allowance) - left;
        float minimumSize = 3.0F * moduleSize;
        if (searchWidth < minimumSize) {
            throw scan.PatternNotFoundException.INSTANCE;
        }
        int top = Math.max(0, centerY - allowance);
        int searchHeight = Math.min(matrix.height - 1, centerY + allowance) - top;
        if (searchHeight < minimumSize) {
            throw scan.PatternNotFoundException.INSTANCE;
        }

        grid.BitGrid bits = (grid.BitGrid) this.primary;
        AlignmentFinder finder = new AlignmentFinder(bits, left, top, searchWidth, searchHeight, moduleSize, (scan.DecodeHints) this.secondary);
        int width = finder.width;
        int startX = finder.startX;
        int maxJ = width + startX;
        int height = finder.height;
        int middleI = height / 2 + finder.startY;
        int[] stateCount = new int[3];

        // Row offsets from the middle run 0, -1, +1, -2, +2 and so on, so rows nearest the
        // expected center are tried first.
        for (int iGen = 0; iGen < height; iGen++) {
            // search rows alternately below and above the middle
            int i = ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2)) + middleI;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j;
            // skip leading white pixels
            for (j = startX; j < maxJ && !bits.get(j, i); j++) {
            }
            // After the leading whites are skipped, the first black moves to state 1. Blacks then
            // count in stateCount[1] and whites in stateCount[2]. At the next black the triple is
            // tested and shifted left, so the white run becomes stateCount[0] and counting
            // restarts with one black.
            int currentState = 0;
            for (; j < maxJ; j++) {
                if (bits.get(j, i)) {
                    if (currentState == 1) {
                        stateCount[1]++;
                    } else if (currentState == 2) {
                        if (finder.matchesCross(stateCount)) {
                            FoundPattern confirmed = finder.checkCandidate(i, j, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        currentState++;
                        stateCount[currentState]++;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
            }
            // A run that reaches the window edge is tested too, with maxJ as its end column.
            if (finder.matchesCross(stateCount)) {
                FoundPattern confirmed = finder.checkCandidate(i, maxJ, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }

        // If no row confirmed a pattern, the first candidate collected by the finder is returned;
        // with none the search fails.
        ArrayList candidates = finder.candidates;
        if (candidates.isEmpty()) {
            throw scan.PatternNotFoundException.INSTANCE;
        }
        return (FoundPattern) candidates.get(0);
    }

    /**
     * Adds the a value of every entry whose e field is true to a new state object, and logs those
     * ids with the camera id held in primary.
     */
    public androidx.camera.core.impl.n2_2 getActiveUseCaseState() {
        androidx.camera.core.impl.n2_2 state = new androidx.camera.core.impl.n2_2();
        ArrayList<String> ids = new ArrayList<>();

        for (Map.Entry<String, androidx.camera.core.impl.w2_2> next : ((LinkedHashMap<String, androidx.camera.core.impl.w2_2>) this.secondary).entrySet()) {
            androidx.camera.core.impl.w2_2 entry = next.getValue();
            if (entry.e) {
                state.a(entry.a);
                String key = next.getKey();
                ids.add(key);
            }
        }

        logging.DiagnosticLogger.debug("UseCaseAttachState", "All use case: " + ids + " for camera: " + (String) this.primary);
        return state;
    }

    /**
     * Returns the a value of every entry whose e field is true, in insertion order, as a read-only
     * snapshot.
     */
    public Collection getActiveUseCaseConfigs() {
        ArrayList result = new ArrayList<>();
        for (Map.Entry<String, androidx.camera.core.impl.w2_2> next : ((LinkedHashMap<String, androidx.camera.core.impl.w2_2>) this.secondary).entrySet()) {
            if (next.getValue().e) {
                result.add(next.getValue().a);
            }
        }

        return Collections.unmodifiableCollection(result);
    }

    @Override
    public void setCallback(scanning.Event callback) {
        ((scanning.Listener) this.primary).setCallback(callback);
    }

    /**
     * Stores the role and both slots exactly as given.
     */
    public TaskHost(int kind, Object primary, Object secondary, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Both slots stay null.
     */
    public TaskHost(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * secondary stays null, so wrapImageProxy on such an instance uses the default tag bundle.
     */
    public TaskHost(Object primary, int kind) {
        this.kind = kind;
        this.primary = primary;
    }

    /**
     * The arguments come in the order secondary, then primary.
     */
    public TaskHost(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 2 keeps the owner for its class name and an empty list that putParameter fills.
     */
    public TaskHost(Object owner) {
        this.kind = 2;
        this.secondary = owner;
        this.primary = new ArrayList<>();
    }

    /**
     * Kind 28 keeps the progress record and the output stream that onData writes to.
     */
    public TaskHost(app.download.PublicationManager progress, BufferedOutputStream output, app.download.Connection connection, long length) {
        this.kind = 28;
        this.secondary = progress;
        this.primary = output;
    }

    /**
     * Kind 26 pairs an empty HashMap with the given channel.
     */
    public TaskHost(app.media.ChannelSync channel) {
        this.kind = 26;
        this.primary = new HashMap<>();
        this.secondary = channel;
    }

    /**
     * Kind 1 stores the caller's collection itself, not a copy, so toBundle sees later changes to
     * it.
     */
    public TaskHost(Collection items, beacon.ScanRegion region) {
        this.kind = 1;
        synchronized (items) {
            this.primary = items;
        }
        this.secondary = region;
    }

    /**
     * The HashMap copies mean later registrations on this host do not change the registry's own
     * maps; the entries themselves are shared.
     */
    public TaskHost(primitives.Registry registry) {
        this.kind = 13;
        this.primary = new HashMap<>(registry.constructors);
        this.secondary = new HashMap<>(registry.wrappers);
    }

    /**
     * Kind 6 keeps the camera id for logging and an insertion-ordered map of use cases keyed by
     * id.
     */
    public TaskHost(String cameraId) {
        this.kind = 6;
        this.secondary = new LinkedHashMap<>();
        this.primary = cameraId;
    }

    /**
     * Kind 16 keeps the context and a CodecSelector for createRenderers. Any other kind keeps the
     * application context and a ConfigFactory for createConfig.
     */
    public TaskHost(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.primary = context;
                this.secondary = new codecs.CodecSelector(context, (byte) 0);
                return;
            default: {
                config.ConfigFactory factory = new config.ConfigFactory(0);
                this.primary = context.getApplicationContext();
                this.secondary = factory;
                return;
            }
        }
    }

    public TaskHost(File directory, long maxSize) {
        this.kind = 15;
        this.primary = new app.util.FrameProcessor(this, 8);
        Pattern keyPattern = http.DiskCache.KEY_PATTERN;
        // maxSize must be positive.
        if (maxSize <= 0L) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        TimeUnit unit = TimeUnit.SECONDS;
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        byte[] emptyBytes = disk.Bytes.EMPTY;
        threads.NamedThreadFactory threadFactory = new threads.NamedThreadFactory("OkHttp DiskLruCache", 1);
        // Core size 0 with an unbounded queue means at most one worker thread. It starts when work
        // arrives and ends after 60 seconds idle, so cache tasks run one at a time.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, unit, queue, threadFactory);
        this.secondary = new http.DiskCache(directory, maxSize, executor);
    }

    /**
     * Kind 12 pairs the crypto info with a new pattern object.
     */
    public TaskHost(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 12;
        this.primary = cryptoInfo;
        this.secondary = CryptoPattern.create();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is never checked and the original checked exception
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
