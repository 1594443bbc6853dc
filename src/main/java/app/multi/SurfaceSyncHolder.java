/*
 * Bundles many unrelated small jobs behind one object, where the `kind` number and the `payload`
 * object decide which methods make sense. The jobs are camera preview config setup and JPEG
 * output, an HTTP header multimap, a disk-cached HTTP client, cipher lookup with provider
 * fallback, connectivity streams, digest updates, window-insets handling and profile-install
 * result logging. Each method casts payload to the type it needs, so a holder must be used only
 * through the methods that match how it was built, or a ClassCastException follows. convertImage
 * sends camera frames to convertYuvToJpeg or buildJpegFromBuffer and closes the frame's handle
 * once the work is done.
 */
package app.multi;

import app.util.FrameProcessor;
import app.util.ErrorHandler;

import android.app.Application;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.StatFs;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.camera.core.impl.a3_2;
import androidx.camera.core.impl.c2_2;
import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.d2_2;
import androidx.camera.core.impl.f1_2;
import androidx.camera.core.impl.n1_2;
import androidx.camera.core.impl.o1_2;
import androidx.camera.core.impl.r0_2;
import androidx.camera.core.impl.s0_2;
import androidx.camera.core.impl.u1_2;
import androidx.camera.core.impl.x1_2;
import androidx.camera.core.impl.x2_2;
import androidx.camera.core.impl.x_2;
import androidx.camera.core.impl.y2_2;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.camera.CaptureException;
import app.camera.pipeline.ImageHandle;
import app.camera.pipeline.PreviewProcessor;

import capture.CaptureBundle;

import com.google.android.material.appbar.AppBarLayout;
import com.dratazo.sdk.core.ui.manager.l_2;
import com.squareup.picasso.m0_2;

import app.ui.LayerState;
import app.ui.VerticalSwipeGuardPager;

import app.dispatch.QueryCallable;

import core.Refreshable;

import crypto.RequestMetadata;
import crypto.Supplier;

import app.concurrent2.FutureCallback;
import app.concurrent2.FutureUtils;
import insets.InsetsListener;

import app.dispatch4.ProcessedImage;

import app.network.NetworkCallbackRegistrar;
import app.network.NetworkCleanupAction;

import app.support.LocationCallback;

import app.parcel2.JpegEncoder;

import app.runtime.BaseAnimatedView;
import crypto.CipherFactory;

import imaging.ExifInfo;
import imaging.TransformHelper;

import encoding.EncodeException;

import install.ResultCallback;

import diagnostics.Diagnosable;

import cachekey.DigestUpdater;

import callbacks.ErrorListener;

import functions.Transformer;

import strategy.OptionReader;

import functions.Mapper;

import futures.FutureResult;

import target.TargetOptions;

import http.DiskCache;
import http.HttpClient;
import http.HttpClientBuilder;

import exifreader.ExifStreamReader;

import parser.JpegSegment;

import headers.HeaderValues;

import tasks.TaskImpl;

import util.version.AssetDelegate;

import viewcompat.InsetsSnapshot;
import viewcompat.Preconditions2;

import viewaccess.Lifecycle;

import reactive.EventStream;

import scheduling.SchedulerSource;

import hooks.HookRegistry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLException;

import rx.internal.operators.o_2;
import rx.internal.operators.t_2;

public class SurfaceSyncHolder implements d2_2, OptionReader, InsetsListener, x2_2, DigestUpdater, ErrorListener, Transformer, FutureCallback, Preconditions2, CipherFactory, BaseAnimatedView, Lifecycle, Diagnosable, Supplier, ResultCallback, z7.a_2 {

    /**
     * Picks what the constructors store and how toString and handleError behave; initPreviewConfig
     * overwrites it with 3.
     */
    public int kind;
    /**
     * Holds the one collaborator this holder works on; its runtime type has to match the methods
     * that get called, because each of them casts it.
     */
    public Object payload;
    // The insets last applied to the app bar (kind of the AppBarLayout insets listener).
    public InsetsSnapshot lastInsets;
    /** The sync group of the surface being synced (DeferredAction selector 1). */
    public android.window.SurfaceSyncGroup group;

    /**
     * Kind 5 gets an 8-byte buffer, just big enough for the long that updateDigest writes. Kind 7
     * gets the processor that clearCallback completes, kind 16 gets the executor used by
     * submitLoadTask, and kind 24 gets the header map. Any other value builds a fresh preview
     * config, and afterwards kind reads 3 rather than kindVal.
     */
    public SurfaceSyncHolder(int kindVal) {
        kind = kindVal;
        switch (kindVal) {
            case 5:
                payload = ByteBuffer.allocate(8);
                break;
            case 7:
                payload = new FrameProcessor();
                break;
            case 16:
                payload = Executors.newSingleThreadExecutor();
                break;
            case 24:
                payload = new Refreshable();
                break;
            default:
                initPreviewConfig(o1_2.c());
                break;
        }
    }

    /**
     * The caller picks a payload whose type fits the methods it will call for this kind.
     */
    public SurfaceSyncHolder(Object obj, int kindVal) {
        kind = kindVal;
        payload = obj;
    }

    /**
     * payload stays null here, so any method that works through payload fails on a holder built
     * this way.
     */
    public SurfaceSyncHolder(int kindVal, boolean upscale) {
        kind = kindVal;
    }

    /**
     * Disk space is about 2% of the cache volume, clamped to the range 5 MiB to 50 MiB. A 16 GiB
     * volume gives about 327 MiB, which clamps to 50 MiB, while a 100 MiB volume gives 2 MiB,
     * which is raised to 5 MiB. If StatFs rejects the path, the 5 MiB default stands.
     */
    public SurfaceSyncHolder(Context context) {
        kind = 11;
        StringBuilder keyBuilder = m0_2.a;

        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        long defaultMaxSize = 5 * 1024 * 1024;
        try {
            StatFs stat = new StatFs(cacheDir.getAbsolutePath());
            defaultMaxSize = stat.getBlockCountLong() * stat.getBlockSizeLong() / 50;
        } catch (IllegalArgumentException ignored) {
        }

        long finalMaxSize = Math.max(Math.min(defaultMaxSize, 50 * 1024 * 1024), 5 * 1024 * 1024);

        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        DiskCache diskCache = new DiskCache(cacheDir, finalMaxSize);
        clientBuilder.cache = diskCache;
        HttpClient httpClient = new HttpClient(clientBuilder);

        payload = httpClient;
    }

    /**
     * buildJpegFromBuffer later reads the delegate's value as the JPEG metadata quirk, and a null
     * value turns off the marker scan.
     */
    public SurfaceSyncHolder(c2_2 quirks) {
        kind = 6;
        payload = new AssetDelegate(quirks);
    }

    public SurfaceSyncHolder(o1_2 config) {
        initPreviewConfig(config);
    }

    /**
     * config and payload are the same object, so writes through either one change the stored
     * config. q throws IllegalArgumentException for an option that is absent, so each lookup
     * treats that exception as "unset".
     */
    private void initPreviewConfig(o1_2 config) {
        kind = 3;
        payload = config;

        Object targetClassValue = null;
        try {
            targetClassValue = config.q(TargetOptions.TARGET_CLASS);
        } catch (IllegalArgumentException ex) {}

        Class targetClass = (Class) targetClassValue;
        // A target class set to anything else than PreviewProcessor is rejected, so a config built
        // for another use case is not quietly converted.
        if (targetClass != null && !targetClass.equals(PreviewProcessor.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        }

        ((o1_2) payload).g(y2_2.v0, a3_2.PREVIEW);
        o1_2 mutableConfig = (o1_2) payload;
        mutableConfig.g(TargetOptions.TARGET_CLASS, PreviewProcessor.class);

        Object targetName = null;
        try {
            targetName = mutableConfig.q(TargetOptions.TARGET_NAME);
        } catch (IllegalArgumentException ex) {}

        // A missing target name is filled as the canonical class name plus "-" plus a random UUID,
        // so two previews built from empty configs get different names.
        if (targetName == null) {
            String generatedName = PreviewProcessor.class.getCanonicalName() + "-" + UUID.randomUUID();
            ((o1_2) payload).g(TargetOptions.TARGET_NAME, generatedName);
        }

        Object imageFormat = -1;
        try {
            imageFormat = config.q(f1_2.g0);
        } catch (IllegalArgumentException ex) {}

        // The format option reads as -1 when absent and is then set to 2; a value the caller
        // already stored is kept.
        if (((Integer) imageFormat).intValue() == -1) {
            config.g(f1_2.g0, 2);
        }
    }

    /**
     * Encodes only the crop region, at the bundle's quality and rotation, then reads EXIF back out
     * of the encoded bytes. Failures in either step are wrapped in CaptureException.
     */
    public static ProcessedImage convertYuvToJpeg(CaptureBundle bundle) throws CaptureException {
        ProcessedImage input = bundle.input;
        ImageHandle handle = (ImageHandle) input.handle;
        Rect cropRect = input.cropRect;
        byte[] data;
        try {
            data = JpegEncoder.encode(handle, cropRect, bundle.quality, input.rotation);
        } catch (EncodeException ex) {
            throw new CaptureException("Failed to encode the image to JPEG.", ex);
        }
        ExifInfo exif;
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            exif = new ExifInfo(new ExifStreamReader(stream));
        } catch (IOException ex) {
            throw new CaptureException("Failed to extract Exif from YUV-generated JPEG", ex);
        }
        // The encoded image holds just the crop, so the size becomes the crop size and the crop
        // rectangle moves to the origin. A 640x480 crop at (100,50) gives a size of 640x480 and a
        // rect of (0,0,640,480), and the matrix is shifted by (-100,-50) so that it maps into the
        // cropped picture.
        Size size = new Size(cropRect.width(), cropRect.height());
        Rect outputRect = new Rect(0, 0, cropRect.width(), cropRect.height());
        int rotation = input.rotation;
        Matrix sensorMatrix = input.matrix;
        RectF normalizedRect = TransformHelper.unitRect;
        Matrix matrix = new Matrix(sensorMatrix);
        matrix.postTranslate(-cropRect.left, -cropRect.top);
        x_2 metadata = input.metadata;
        return new ProcessedImage(data, exif, 256, size, outputRect, rotation, matrix, metadata);
    }

    /**
     * This and the other option queries (a, c0, d0, h, q, r) pass this holder as the first
     * argument to static helpers in a_2.
     */
    @Override
    public Set B(c_2 option) {
        return android.support.v4.media.session.a_2.h(this, option);
    }

    /**
     * Needs payload to be the kind-3 config.
     */
    @Override
    public y2_2 E() {
        return new x1_2(u1_2.b((o1_2) payload));
    }

    /**
     * Names are lowercased with Locale.US, so lookups ignore case and do not depend on the device
     * locale. addHeader("Content-Type","a") followed by addHeader("content-type","b") stores [a,
     * b] under "content-type" and keeps "Content-Type" as the spelling. Later spellings of the
     * same name do not replace the first one.
     */
    public void addHeader(String name, String value) {
        String normalizedKey = name.toLowerCase(Locale.US);
        Refreshable map = (Refreshable) payload;
        List values = (List) map.get(normalizedKey);
        if (values == null) {
            values = map.createList();
            map.put(normalizedKey, values);
        }
        values.add(value);
        // The list stored under the key is read back as HeaderValues, and its spelling is set
        // under that list's own lock, the same lock buildHeaderBlock takes to read it.
        HeaderValues headerValues = (HeaderValues) map.get(normalizedKey);
        synchronized (headerValues) {
            if (headerValues.originalName == null) {
                headerValues.originalName = name;
            }
        }
    }

    /**
     * Format 35 goes to convertYuvToJpeg, formats 256 and 4101 go to buildJpegFromBuffer, and any
     * other format throws IllegalArgumentException. The frame handle is closed before any failure
     * is rethrown, and also after a result is built.
     */
    public Object convertImage(Object input) throws Exception {
        try {
            CaptureBundle bundle = (CaptureBundle) input;
            ProcessedImage image = bundle.input;
            int format;
            try {
                format = image.format;
            } catch (Throwable th) {
                ((ImageHandle) image.handle).close();
                throw th;
            }
            Object handle = image.handle;
            ProcessedImage result;
            try {
                if (format != 35) {
                    if (format != 256 && format != 4101) {
                        throw new IllegalArgumentException("Unexpected format: " + format);
                    }
                    result = buildJpegFromBuffer(bundle, format);
                } else {
                    result = convertYuvToJpeg(bundle);
                }
            } catch (Throwable th) {
                ((ImageHandle) image.handle).close();
                throw th;
            }
            ((ImageHandle) handle).close();
            return result;
        } catch (Throwable th) {
            // Rethrows the caught throwable unchanged, so checked exceptions get through the
            // Object-returning signature.
            throw sneakyThrow(th);
        }
    }

    /**
     * Kind 7: completes the processor's task with a null result.
     */
    public void clearCallback() {
        ((TaskImpl) ((FrameProcessor) payload).task).setResult(null);
    }

    @Override
    public Object create(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        RequestMetadata cryptoObject = (RequestMetadata) payload;
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> providers = new ArrayList<>();
        
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        
        Object cipher = null;
        Exception firstException = null;
        
        for (Provider provider : providers) {
            try {
                cipher = cryptoObject.getInstance(transformation, provider);
                return cipher;
            } catch (Exception ex) {
                if (firstException == null) {
                    firstException = ex;
                }
            }
        }
        return cryptoObject.getInstance(transformation, null);
    }

    // Watches connectivity before Android M: a snapshot now, then one on each connectivity
    // broadcast while subscribed; repeated equal snapshots are dropped.
    @Override
    public rx.Observable f(final Context context) {
        // The snapshot passed to startWith is taken when f is called, not at each subscription.
        return rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(final rx.Subscriber<? super Object> subscriber) {
                final android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, android.content.Intent intent) {
                        subscriber.onNext(connectivity.ConnectivitySnapshot.fromContext(c));
                    }
                };
                // Each subscription registers its own receiver, and the subscription added below
                // unregisters it on unsubscribe so the context does not keep it.
                context.registerReceiver(receiver, new android.content.IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                subscriber.add(rx.subscriptions.Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        context.unregisterReceiver(receiver);
                    }
                }));
            }
        }).startWith(connectivity.ConnectivitySnapshot.fromContext(context)).distinctUntilChanged();
    }

    // The work was cancelled: the task held in payload ends as canceled.
    public void notifyCancelled() {
        ((tasks.TaskImpl) payload).setCanceled();
    }

    /**
     * Looks the name up in lowercase and returns only the first value. It returns null when the
     * name is unknown or its list is empty.
     */
    public String getHeader(String name) {
        List values = (List) ((Refreshable) payload).get(name.toLowerCase(Locale.US));
        if (values == null || values.size() == 0) {
            return null;
        }
        return (String) values.get(0);
    }

    @Override
    public void T(SurfaceCallbackTask listener) {
        // Forwards to the payload viewed as s0_2.
        l().T(listener);
    }

    /**
     * Kind 16: the single-thread executor runs the submitted loads one at a time, in the order
     * they were submitted. The returned task lets the caller wait for the load or cancel it.
     */
    public FutureTask submitLoadTask(Context context, String videoPath, LocationCallback callback) {
        QueryCallable task = new QueryCallable(context, videoPath, callback, 0);
        FutureTask futureTask = new FutureTask(task);
        ((ExecutorService) payload).execute(futureTask);
        return futureTask;
    }

    /**
     * Repeating the current index returns at once, so the script fires only on a real change.
     * Going from 2 to 3 sends "window.core.triggerFunction('<id>', 'beforeLayerChange', ['3'])" to
     * the UI manager, then currentIndex follows lastIndex and the marker is triggered.
     */
    public void setCurrentLayer(int layerIndex) {
        VerticalSwipeGuardPager pager = (VerticalSwipeGuardPager) payload;
        LayerState layerState = pager.owner;
        if (layerState.lastIndex == layerIndex) { return; }
        
        layerState.lastIndex = layerIndex;
        com.dratazo.sdk.core.ui.manager.a_2 uiManager = layerState.listener;
        String script = "window.core.triggerFunction('" + pager.owner.id + "', 'beforeLayerChange', ['" + layerIndex + "'])";
        ((l_2) uiManager).b(script, null);
        
        LayerState state = pager.owner;
        state.currentIndex = state.lastIndex;
        state.triggerMarker(state.currentIndex);
    }

    /**
     * Reads length-prefixed records from the payload bytes. At startPos, one byte is the length
     * and the next is the marker; the data starts two bytes in, and the end is clamped to the last
     * index. For bytes [3, 9, a, b, ...] at 0, this gives length 3, marker 9, start 2, end 3, and
     * the next record at 4. The do-while makes one attempt even when startPos is already at endPos
     * or beyond.
     */
    public void parseJpegSegments(ArrayList segments, int startPos, int endPos) {
        JpegSegment segment;
        do {
            int pos = startPos;
            byte[] bytes = (byte[]) payload;
            // The length byte is signed, so only lengths from 1 to 127 count, and a zero or
            // negative byte ends the scan.
            if (bytes.length - pos < 2 || bytes[startPos] <= 0) {
                segment = null;
            } else {
                byte marker = bytes[startPos + 1];
                int headerEnd = startPos + 2;
                if (headerEnd >= bytes.length) {
                    segment = null;
                } else {
                    segment = new JpegSegment();
                    segment.end = startPos + bytes[startPos];
                    if (segment.end >= bytes.length) {
                        segment.end = bytes.length - 1;
                    }
                    segment.marker = marker;
                    segment.length = bytes[startPos];
                    segment.start = headerEnd;
                }
            }
            if (segment != null) {
                startPos += segment.length + 1;
                segments.add(segment);
            }
            if (segment == null) {
                return;
            }
        } while (startPos < endPos);
    }

    /**
     * Copies the whole first plane into a new array, so the result does not depend on the handle
     * that convertImage closes afterwards. Without the quirk, the bytes stay exactly as delivered.
     */
    public ProcessedImage buildJpegFromBuffer(CaptureBundle bundle, int format) {
        ProcessedImage input = bundle.input;
        AssetDelegate delegate = (AssetDelegate) payload;
        ImageHandle handle = (ImageHandle) input.handle;
        IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) delegate.value;
        int dataOffset = 0;
        byte[] data;
        if (quirk != null) {
            ByteBuffer buffer = handle.getPlanes()[0].getBuffer();
            int capacity = buffer.capacity();
            data = new byte[capacity];
            ((Buffer) buffer).rewind();
            buffer.get(data);
            
            // Starts after the two bytes of the start marker; -1, -38 and -40 are the signed-byte
            // forms of 0xFF, 0xDA and 0xD8.
            int searchIndex = 2;
            int segmentIndex = 2;
            while (true) {
                if (segmentIndex + 4 <= capacity && data[segmentIndex] == -1) {
                    // walk the marker segments until the start-of-scan marker (0xFF 0xDA)
                    if (data[segmentIndex + 1] != -38) {
                        // Segment lengths are big-endian and count their own two bytes but not the
                        // marker, hence the +2. Bytes FF E1 00 10 at index 2 move the walk to
                        // 2+16+2=20.
                        segmentIndex += ((data[segmentIndex + 2] & 0xff) << 8 | data[segmentIndex + 3] & 0xff) + 2;
                        continue;
                    }
                } else {
                    // segment chain broken: look for a start-of-image marker (0xFF 0xD8)
                    while (true) {
                        int next = searchIndex + 1;
                        if (next > capacity) {
                            dataOffset = -1;
                            break;
                        }
                        if (data[searchIndex] == -1 && data[next] == -40) {
                            dataOffset = searchIndex;
                            break;
                        }
                        searchIndex = next;
                    }
                    // When no start marker is found, the copy below is skipped and data stays the
                    // full-capacity copy.
                    if (dataOffset == -1) {
                        break;
                    }
                }
                // After a clean walk, dataOffset is still 0. Either way, bytes past the buffer's
                // limit are cut off.
                data = Arrays.copyOfRange(data, dataOffset, buffer.limit());
                break;
            }
        } else {
            ByteBuffer buffer = handle.getPlanes()[0].getBuffer();
            data = new byte[buffer.capacity()];
            ((Buffer) buffer).rewind();
            buffer.get(data);
        }
        
        ExifInfo exif = input.exif;
        // EXIF is reused from the input frame rather than parsed again, so a frame without it
        // fails here with a NullPointerException.
        Objects.requireNonNull(exif);
        
        Size size = input.size;
        Rect cropRect = input.cropRect;
        int rotation = input.rotation;
        Matrix matrix = input.matrix;
        x_2 metadata = input.metadata;
        
        return new ProcessedImage(data, exif, format, size, cropRect, rotation, matrix, metadata);
    }

    @Override
    public boolean a(c_2 option) {
        return android.support.v4.media.session.a_2.a(this, option);
    }

    @Override
    public FutureResult apply(Object value) {
        // Maps the value right away and wraps the result in an already-completed future.
        return FutureUtils.immediate(((Mapper) payload).apply(value));
    }

    @Override
    public void onSuccess(Object value) {
        // Nothing to do on success; the cast only accepts null or a Void.
        Void result = (Void) value;
    }

    @Override
    public boolean closeDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) payload;
        // Closes, with animation, only an open drawer whose lock mode is not 2; the return value
        // reports whether a close was started.
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    @Override
    public r0_2 c0(c_2 option) {
        return android.support.v4.media.session.a_2.f(this, option);
    }

    @Override
    public Object d0(c_2 option, Object value) {
        return android.support.v4.media.session.a_2.p(this, option, value);
    }

    @Override
    public void handleError(Exception e) {
        // Kind 14 sends errors to the location callback. A null error is replaced there by an
        // SSLException, so the callback always gets a cause.
        switch (kind) {
            case 14:
                LocationCallback callback = (LocationCallback) payload;
                if (e != null) {
                    callback.reportError(e, null);
                } else {
                    callback.reportError(new SSLException("socket closed during handshake"), null);
                }
                break;
            default:
                ((ErrorHandler) payload).handle(e);
                break;
        }
    }

    public void setHeader(String name, String value) {
        Refreshable map = (Refreshable) payload;
        // Values with CR or LF are refused because buildHeaderBlock separates lines with CRLF. A
        // null value is allowed and stored.
        if (value != null && (value.contains("\n") || value.contains("\r"))) {
            throw new IllegalArgumentException("value must not contain a new line or line feed");
        }
        String normalizedKey = name.toLowerCase(Locale.US);
        // Throws a NullPointerException early if there is no header map.
        map.getClass();
        // Replaces every earlier value for the name with a single new list, unlike addHeader,
        // which appends.
        ArrayList values = new HeaderValues();
        values.add(value);
        map.put(normalizedKey, values);
        HeaderValues headerValues = (HeaderValues) map.get(normalizedKey);
        synchronized (headerValues) {
            if (headerValues.originalName == null) {
                headerValues.originalName = name;
            }
        }
    }

    @Override
    public EventStream createNetworkObservable(Application application) {
        // The stream's subscribe step registers through NetworkCallbackRegistrar, and its teardown
        // runs NetworkCleanupAction. Both are bound to this holder and to the same
        // ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService("connectivity");
        NetworkCallbackRegistrar subscribeHandler = new NetworkCallbackRegistrar(this, application, connectivityManager);
        // Fails with a NullPointerException if no hook is installed.
        HookRegistry.instance.getHook().getClass();
        NetworkCleanupAction cleanupAction = new NetworkCleanupAction(this, connectivityManager, 0);
        o_2 cleanupOperator = new o_2(cleanupAction);
        return EventStream.create(new rx.internal.operators.i_2(subscribeHandler, cleanupOperator, 0))
                .compose(SchedulerSource.from(application))
                .lift(t_2.a);
    }

    /**
     * Puts the given string first as its own CRLF-ended line. The header block from
     * buildHeaderBlock follows it, ending with an extra CRLF.
     */
    public String buildRequestHeaders(String contentLength) {
        StringBuilder headerBuilder = buildHeaderBlock();
        headerBuilder.insert(0, contentLength + "\r\n");
        return headerBuilder.toString();
    }

    @Override
    public void updateDigest(byte[] nonce, Object versionCode, MessageDigest digest) {
        // Kind 5: the nonce goes first, then the version as 8 big-endian bytes, so version 1 adds
        // seven zero bytes and then 1.
        Long version = (Long) versionCode;
        digest.update(nonce);
        ByteBuffer versionBuffer = (ByteBuffer) payload;
        // The buffer is shared between callers, so resetting it and writing it happen under its
        // lock. Without the position reset, a second putLong would overflow the 8-byte buffer.
        synchronized (versionBuffer) {
            ((Buffer) (ByteBuffer) payload).position(0);
            digest.update(((ByteBuffer) payload).putLong(version.longValue()).array());
        }
    }

    /**
     * Writes one "Name: value" line per value, using the first-seen spelling of each name, then
     * ends with a blank CRLF line.
     */
    public StringBuilder buildHeaderBlock() {
        StringBuilder builder = new StringBuilder(256);
        Set<String> keys = (Set<String>) ((Refreshable) payload).keySet();
        for (String key : keys) {
            HeaderValues values = (HeaderValues) ((Refreshable) payload).get(key);
            for (String value : (Iterable<String>) values) {
                Object originalName;
                synchronized (values) {
                    originalName = values.originalName;
                }
                android.support.v4.media.session.a_2.z(builder, (String) originalName, ": ", value, "\r\n");
            }
        }
        return builder.append("\r\n");
    }

    @Override
    public Object get() {
        return payload;
    }

    @Override
    public Object h(c_2 option, r0_2 priority) {
        return android.support.v4.media.session.a_2.q(this, option, priority);
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot windowInsets) {
        AppBarLayout appBarLayout = (AppBarLayout) payload;
        // Insets count only when the bar fits system windows; otherwise they are treated as null.
        // The bar draws only if it has a status-bar foreground and a positive top inset. The
        // insets are returned unconsumed, so children still see them.
        InsetsSnapshot insets = appBarLayout.getFitsSystemWindows() ? windowInsets : null;
        if (!Objects.equals(lastInsets, insets)) {
            lastInsets = insets;
            appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && insets != null && insets.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return windowInsets;
    }

    @Override
    public s0_2 l() {
        // Needs payload to be an s0_2.
        return (s0_2) payload;
    }

    @Override
    public n1_2 o() {
        // Needs payload to be the kind-3 config.
        return (o1_2) payload;
    }

    /**
     * When the work fails, the image handle held in payload is closed so the frame is released.
     */
    @Override
    public void onFailure(Throwable t) {
        try {
            ((ImageHandle) payload).close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object q(c_2 option) {
        return android.support.v4.media.session.a_2.o(this, option);
    }

    @Override
    public Set r() {
        return android.support.v4.media.session.a_2.m(this);
    }

    @Override
    public void logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public String toString() {
        switch (kind) {
            case 24:
                // Kind 24 prints its headers as the wire-format block.
                return buildHeaderBlock().toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void onInstallResult(int resultCode, Object resultDetails) {
        // Codes with no case, such as 9, are logged with an empty name.
        String resultName = "";
        switch (resultCode) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        // Codes 6, 7 and 8 are logged as errors with resultDetails as the throwable, so their
        // details must be a Throwable or null. Every other code is only logged at debug level.
        // Every code is then passed on to the receiver.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) resultDetails);
        } else {
            Log.d("ProfileInstaller", resultName);
        }
        ((ProfileInstallReceiver) payload).setResultCode(resultCode);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
