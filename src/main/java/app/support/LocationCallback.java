/*
 * Gathers many unrelated callback roles into one class. Each constructor stores a target object
 * and a variant number, and every interface method casts the target to the type it needs,
 * switching on the variant where one method serves several roles. The notification helpers read a
 * copied Bundle, look each key up under two prefixes, and parse strings into ints, longs, JSON
 * arrays, light and vibration settings, or localized resources; bad input is logged and yields
 * null. Other methods handle coordinator-layout insets, action-bar up indicators, digest key
 * updates, JPEG length trimming, beacon monitoring cycles, image-load memory checks, geofence
 * marker events and barcode scan results.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;

import androidx.camera.core.impl.r0_2;
import androidx.camera.core.impl.s0_2;
import androidx.camera.core.impl.v0;
import androidx.camera.core.impl.y_2;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import scaling.DurationScaleListenerHolder;

import app.bindings.BindingSource;
import app.bindings.Logger2;
import app.camera.pipeline.ImageHandle;
import app.camera.pipeline.SingleCloseImageProxy;
import app.concurrent2.FutureCallback;
import app.parcel2.CameraManagerHolder;
import app.dispatch2.DrawerToggleDelegate;
import app.dispatch2.MenuHost;
import app.dispatch3.MenuBuilder;
import app.dispatch3.MenuCallback;
import app.dispatch3.StringUtils;
import app.download.Connection;
import app.parcel2.DownloadListener;
import app.download.DownloadTask;
import app.multi.SurfaceCallbackTask;
import app.multi.SurfaceSyncHolder;
import app.parcel2.BarController;
import app.parcel2.BindingResult;
import app.util.Corner;
import app.util.OffsetCorner;
import app.util.RelativeCorner;
import app.util.SheetContent;

import beacon.BeaconRecord;
import beacon.BeaconSettings;
import beacon.ScanRegion;

import logging.BeaconLog;

import cache.ImageSource;
import cache.KeyUpdater;

import callback.CompletedCallback;
import download.ErrorReporter;
import callbacks.PresenterRef;

import com.appsflyer.R;
import com.dratazo.sdk.core.ui.manager.ComponentHost;
import com.dratazo.sdk.core.ui.manager.ComponentManager;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.activity.qrcode.QRCodeScanActivity;

import futures.CompletionCallback;

import component.Component;

import app.layout.ChildLayoutParams;

import crypto.CipherFactory;
import crypto.CipherProvider;

import ie.DecodeResult;

import tasks.PendingTask;

import geo.LocationTracker;

import drawables.AnimatedDrawable;

import app.sensor.GpsTrigger;

import util.SyncUtils;

import f3.CameraController;
import media.AudioRenderer;
import media.MediaEvent;

import metrics.LoadTracker;

import platform.InactivityTimer;
import platform.MemoryCheck;

import quirks.QuirkLoader;

import app.download.Request;

import scan.CallbackDispatcher;
import scan.MonitorStatus;
import scan.RegionState;
import scan.ScanCycleHelper;

import scanner.ScanCallback;
import scanner.ScanController;
import scanner.ScanResult;

import settings.SettingsBuilder;

import sheet.InsetAwareLayout;

import events.EventDispatcher;

import tasks.ResultCallback;
import tasks.SuccessListener;

import x1.InsetsImpl;
import insets.InsetsListener;
import viewcompat.InsetsSnapshot;
import views.ViewCache;

import widgets.ComponentContainer;
import widgets.ImageComponent;
import widgets.ImageLoadListener;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shared callback holder; {@link #variant} selects which behaviour each callback method runs
 * on {@link #target}.
 */
public final class LocationCallback implements LocationListener, y_2, FutureCallback, KeyUpdater, SuccessListener, InsetsListener,
        ScanCallback, PresenterRef, DrawerToggleDelegate, MenuCallback, CompletedCallback, CipherFactory, ImageHandle.Plane {
    /**
     * Set once at construction. Methods that serve several roles branch on it, and the rest assume
     * one target type, so each variant must be paired with the matching target class.
     */
    public final int variant;
    /**
     * The type depends on the variant: an EdgeEffect for 0, a 4-byte ByteBuffer for 6, an
     * unmodifiable map for 10 and a Bundle copy for 11. For 12 it stays null. Most methods cast it
     * without checking the variant, so a mismatched pairing throws ClassCastException at the first
     * call.
     */
    public Object target;
    // The insets last applied to the coordinator layout, and whether its status bar background is drawn.
    public InsetsSnapshot lastInsets;
    public boolean drawStatusBarBackground;

    /**
     * Generic constructor for roles whose target is built elsewhere. The caller picks the variant
     * that the switch-based methods expect for this target.
     */
    public LocationCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    private final void onErrorReceived(Throwable error) {
    }

    private final void onItemsAdded(List list) {
    }

    private final void onItemsRemoved(List list) {
    }

    /**
     * Removes the six-character "gcm.n." prefix for log messages. For example "gcm.n.event_time"
     * becomes "event_time"; keys without that prefix come back unchanged.
     */
    public static String stripGcmPrefix(String str) {
        return str.startsWith("gcm.n.") ? str.substring(6) : str;
    }

    public static BindingResult createResult(BindingSource source) {
        new DurationScaleListenerHolder(9);
        source.getClass();
        new HashMap<>();
        throw null;
    }

    /**
     * Before API 31 EdgeEffect has no distance query, so a stretch distance of 0 is reported
     * there.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    /**
     * Treats the bundle as a notification when the "e" flag is the string "1" under either the
     * short prefix or the legacy "gcm.notification." prefix. Any other value, or a missing key,
     * counts as false.
     */
    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * On API 31+ the platform returns how much of the pull it consumed. Older versions only
     * support onPull, so the full deltaDistance is reported as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        }
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    @Override // insets.InsetsListener
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // Variant 8 forwards the insets to an inset-aware layout. Every other variant treats the
        // target as a CoordinatorLayout. In both paths the same insets object is returned, not
        // consumed.
        switch (this.variant) {
            case 8:
                // Only the left, right and bottom insets are copied; the top inset is not stored
                // on the layout. applyInsets then runs with the new values.
                InsetAwareLayout layout = (InsetAwareLayout) this.target;
                layout.leftInset = insets.getLeftInset();
                layout.rightInset = insets.getRightInset();
                layout.bottomInset = insets.getBottomInset();
                layout.applyInsets();
                return insets;
            default:
                InsetsImpl impl = insets.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // Work is done only when the insets differ from the last ones applied, so repeated
                // identical dispatches skip the redraw-flag update and the layout request.
                if (!Objects.equals(lastInsets, insets)) {
                    lastInsets = insets;
                    boolean hasTopInset = insets.getTopInset() > 0;
                    drawStatusBarBackground = hasTopInset;
                    // The layout must draw when a top inset exists (for the status bar background)
                    // or when it has a background of its own. With neither, drawing is skipped.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    // The child walk runs only while the insets are not yet consumed. It stops at
                    // the first child that fits system windows, has a behavior in its layout
                    // params, and finds the insets consumed.
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        int index = 0;
                        while (true) {
                            if (index >= childCount) {
                                break;
                            }
                            View childAt = coordinatorLayout.getChildAt(index);
                            WeakHashMap animatorMap = ViewCache.animatorMap;
                            if (childAt.getFitsSystemWindows()
                                    && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null
                                    && impl.isConsumed()) {
                                break;
                            }
                            index++;
                        }
                    }
                    // A relayout is requested on every change, whether or not the child walk ended
                    // early.
                    coordinatorLayout.requestLayout();
                }
                return insets;
        }
    }

    @Override // tasks.SuccessListener
    public final void onSuccess(Object obj) {
        // Variant 4 ignores the result and variant 5 runs the pending task. Variant 7 notifies the
        // listener held in the sync holder's payload. Any other variant completes the callback
        // with the value. Java matches case 7 by value even though default is written before it.
        switch (this.variant) {
            case 4:
                Void result = (Void) obj;
                return;
            case 5:
                Void result2 = (Void) obj;
                ((PendingTask) this.target).run();
                return;
            default:
                CompletionCallback callback = (CompletionCallback) this.target;
                // If complete throws, the same callback is failed with that throwable instead, so
                // an error inside the completion handler does not escape to the caller.
                try {
                    callback.complete(obj);
                    return;
                } catch (Throwable t) {
                    callback.fail(t);
                    return;
                }
            case 7:
                Void result3 = (Void) obj;
                ((ResultCallback) ((SurfaceSyncHolder) this.target).payload).listener.notifyDone();
                return;
        }
    }

    @Override // androidx.camera.core.impl.y_2
    public final Set B(androidx.camera.core.impl.c_2 option) {
        return android.support.v4.media.session.a_2.h(this, option);
    }

    @Override // app.dispatch2.DrawerToggleDelegate
    public final void setUpIndicator(Drawable drawable, int contentDescription) {
        // ensureActionBar runs first so that actionBar is filled in when the host has one. With no
        // action bar both the indicator and its description are silently skipped.
        CameraManagerHolder delegate = (CameraManagerHolder) this.target;
        delegate.ensureActionBar();
        BarController actionBar = delegate.actionBar;
        if (actionBar != null) {
            actionBar.setUpIndicator(drawable);
            actionBar.setUpDescription(contentDescription);
        }
    }

    @Override // app.dispatch3.MenuCallback
    public final boolean dispatchItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return false;
    }

    @Override // app.dispatch2.DrawerToggleDelegate
    public final Drawable getUpIndicator() {
        // Resolves only the up-indicator attribute against the themed context, reads the drawable
        // at index 0 and recycles the attribute array before returning. The result is null when
        // the theme does not define the attribute.
        EventDispatcher attributes = EventDispatcher.obtain(((CameraManagerHolder) this.target).getThemedContext(), null,
                new int[]{R.attr.homeAsUpIndicator});
        Drawable drawable = attributes.getDrawable(0);
        attributes.recycle();
        return drawable;
    }

    @Override // app.dispatch2.DrawerToggleDelegate
    public final void setUpDescription(int contentDescription) {
        CameraManagerHolder delegate = (CameraManagerHolder) this.target;
        delegate.ensureActionBar();
        BarController actionBar = delegate.actionBar;
        if (actionBar != null) {
            actionBar.setUpDescription(contentDescription);
        }
    }

    @Override // crypto.CipherFactory
    public final Object create(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Passes a null second argument to the provider, so the provider's own default choice
        // applies for the requested algorithm.
        return ((CipherProvider) this.target).getInstance(algorithm, null);
    }

    @Override // callbacks.PresenterRef
    public final void refresh() {
        // Forwards the refresh to the request's presenter, and does nothing while no presenter is
        // attached.
        PresenterRef presenter = ((Request) this.target).presenter;
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override // androidx.camera.core.impl.y_2
    public final void T(SurfaceCallbackTask task) {
        android.support.v4.media.session.a_2.c(this, task);
    }

    /**
     * Relative corners pass through unchanged. Any other corner is wrapped in an offset equal to
     * the negated sheet inset, so an inset of 16 gives an offset of -16.
     */
    public final Corner adjustCorner(Corner corner) {
        if (corner instanceof RelativeCorner) {
            return corner;
        }
        return new OffsetCorner(-((SheetContent) this.target).getInset(), corner);
    }

    @Override // androidx.camera.core.impl.y_2
    public final boolean a(androidx.camera.core.impl.c_2 option) {
        return android.support.v4.media.session.a_2.a(this, option);
    }

    /**
     * Variant 4 closes the image proxy so the frame is released on failure, and variant 5 ignores
     * the failure. Every other variant forwards the throwable to the completion callback.
     */
    @Override // app.concurrent2.FutureCallback
    public final void onFailure(Throwable t) {
        int variant = this.variant;
        if (variant == 4) {
            ((SingleCloseImageProxy) this.target).close();
            return;
        }
        if (variant == 5) {
            return;
        }
        ((CompletionCallback) this.target).fail(t);
    }

    @Override // app.dispatch2.DrawerToggleDelegate
    public final boolean isUpEnabled() {
        CameraManagerHolder delegate = (CameraManagerHolder) this.target;
        delegate.ensureActionBar();
        BarController actionBar = delegate.actionBar;
        return actionBar != null && (actionBar.getDisplayFlags() & 4) != 0;
    }

    @Override // androidx.camera.core.impl.y_2
    public final r0_2 c0(androidx.camera.core.impl.c_2 option) {
        return android.support.v4.media.session.a_2.f(this, option);
    }

    @Override // androidx.camera.core.impl.y_2
    public final Object d0(androidx.camera.core.impl.c_2 option, Object valueIfMissing) {
        return android.support.v4.media.session.a_2.p(this, option, valueIfMissing);
    }

    @Override // callback.CompletedCallback
    public final void onCompleted(Exception exception) {
        // A non-null exception fails the connection and ends processing. Otherwise nothing more
        // happens once the download task is cancelled.
        Connection connection = (Connection) this.target;
        if (exception != null) {
            connection.fail(exception);
            return;
        }
        DownloadTask downloadTask = connection.task;
        if (downloadTask.isCancelled()) {
            return;
        }
        // When the task still has a source, its request is cancelled at completion.
        if (downloadTask.source != null) {
            downloadTask.request.cancel();
        }
        connection.toString();
        // The listeners live in a copy-on-write list, so iterating here cannot fail if listeners
        // are added or removed on another thread meanwhile.
        for (DownloadListener listener : (CopyOnWriteArrayList<DownloadListener>) connection.listeners.items) {
            listener.getClass();
        }
    }

    @Override // scanner.ScanCallback
    public final void onPossiblePoints(List list) {
        int currentVariant = this.variant;
    }

    @Override // cache.KeyUpdater
    public final void update(byte[] bArr, Object obj, MessageDigest digest) {
        Integer num = (Integer) obj;
        if (num == null) {
            return;
        }
        digest.update(bArr);
        // With variant 6 the target is one 4-byte buffer shared by every call. The lock keeps
        // concurrent calls from interleaving the position reset and the write.
        synchronized (this.target) {
            ((ByteBuffer) this.target).position(0);
            digest.update(((ByteBuffer) this.target).putInt(num.intValue()).array());
        }
    }

    @Override // androidx.camera.core.impl.y_2
    public final Object h(androidx.camera.core.impl.c_2 option, r0_2 priority) {
        return android.support.v4.media.session.a_2.q(this, option, priority);
    }

    /**
     * Accepts "1" or any casing of "true". A missing key gives null, which parseBoolean treats as
     * false.
     */
    public final boolean getBoolean(String str) {
        String string = getString(str);
        return "1".equals(string) || Boolean.parseBoolean(string);
    }

    /**
     * The target here is an image plane; this and the two stride getters read straight from it.
     */
    public ByteBuffer getBuffer() {
        return ((Image.Plane) this.target).getBuffer();
    }

    /**
     * Null or empty strings give null without logging. Unparseable text is logged with the prefix
     * stripped, and null is returned rather than an exception thrown.
     */
    public Integer getInteger(String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams",
                        "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int");
                return null;
            }
        }
        return null;
    }

    /**
     * Returns null for missing, empty or malformed values. Only the malformed case is logged, with
     * a warning that the default will be used.
     */
    public JSONArray getJSONArray(String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                Log.w("NotificationParams",
                        "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default");
                return null;
            }
        }
        return null;
    }

    /**
     * Expects exactly three entries: a color string, then two integers. Any other length, an
     * unparseable color, or the rejected color value logs a warning and yields null.
     */
    public int[] getLightSettings() {
        JSONArray array = getJSONArray("gcm.n.light_settings");
        if (array == null) {
            return null;
        }
        int[] lightSettings = new int[3];
        try {
            if (array.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            // Color.parseColor throws IllegalArgumentException for unknown color text, which the
            // second catch reports together with its message.
            int parseColor = Color.parseColor(array.optString(0));
            if (parseColor == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            lightSettings[0] = parseColor;
            // optInt yields 0 for entries that are not numbers, so ["#FF0000", "x", 200] gives the
            // parsed color, 0 and 200 instead of failing.
            lightSettings[1] = array.optInt(1);
            lightSettings[2] = array.optInt(2);
            return lightSettings;
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings");
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams",
                    "LightSettings is invalid: " + array + ". " + e.getMessage() + ". Skipping setting LightSettings");
        }
        return null;
    }

    /**
     * Reads the JSON array stored under the key plus "_loc_args" and turns each element into a
     * string with optString. A missing array gives null, so the caller can format without
     * arguments.
     */
    public Object[] getLocalizationArgs(String key) {
        JSONArray array = getJSONArray(key.concat("_loc_args"));
        if (array == null) {
            return null;
        }
        int length = array.length();
        String[] args = new String[length];
        for (int i = 0; i < length; i++) {
            args[i] = array.optString(i);
        }
        return args;
    }

    /**
     * The value under the key plus "_loc_key" names a string resource, not the text itself.
     */
    public String getLocalizationKey(String key) {
        return getString(key.concat("_loc_key"));
    }

    /**
     * Same parsing rules as getInteger, but for the event time parsed as a long.
     */
    public Long getEventTime() {
        String value = getString("gcm.n.event_time");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams",
                        "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long");
                return null;
            }
        }
        return null;
    }

    public int getPixelStride() {
        return ((Image.Plane) this.target).getPixelStride();
    }

    // Looks the key up directly, falling back to the legacy "gcm.notification." prefix.
    public final String getString(String str) {
        // When neither the key nor its legacy form exists, the lookup falls through to the
        // original key and returns null. Keys without the "gcm.n." prefix are never rewritten. For
        // example a missing "gcm.n.title" is retried as "gcm.notification.title".
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            String gcmCamelCaseKey = !str.startsWith("gcm.n.") ? str : str.replace("gcm.n.", "gcm.notification.");
            if (bundle.containsKey(gcmCamelCaseKey)) {
                str = gcmCamelCaseKey;
            }
        }
        return bundle.getString(str);
    }

    @Override // androidx.camera.core.impl.y_2
    public final s0_2 l() {
        return androidx.camera.core.impl.u1_2.c;
    }

    /**
     * A literal value wins. Otherwise the localization key is resolved as a string resource in the
     * given package, then formatted with the localization args when present. Every failure path
     * returns null so the caller uses its default.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String resourceKey = getLocalizationKey(key);
        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(resourceKey, "string", packageName);
        // getIdentifier returns 0 when no resource with that name exists, which is logged and
        // treated as no localized string.
        if (identifier == 0) {
            Log.w("NotificationParams",
                    stripGcmPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] args = getLocalizationArgs(key);
        if (args == null) {
            return resources.getString(identifier);
        }
        try {
            // If the resource format string has more placeholders than the args provide,
            // MissingFormatArgumentException is thrown and caught, and null is returned.
            return resources.getString(identifier, args);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams",
                    "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(args)
                    + " Default value will be used.", e);
            return null;
        }
    }

    public int getRowStride() {
        return ((Image.Plane) this.target).getRowStride();
    }

    public void checkRequiredData() {
        if (((androidx.camera.core.impl.u1_2) l()).d0(y_2.O, null) != null) {
            throw new ClassCastException();
        }
    }

    @Override // app.dispatch3.MenuCallback
    public final void onMenuModeChanged(MenuBuilder menu) {
        MenuHost menuHost = (MenuHost) this.target;
        Window.Callback window = menuHost.windowCallback;
        if (menuHost.toolbarWrapper.toolbar.isOverflowMenuShowing()) {
            window.onPanelClosed(108, menu);
        } else if (window.onPreparePanel(0, null, menu)) {
            window.onMenuOpened(108, menu);
        }
    }

    // Returns the offset just past the end-of-image marker that follows start-of-scan, when the quirk applies.
    public int getJpegLength(byte[] bytes) {
        // Because && binds tighter than ||, trimming applies when the quirk target is non-null and
        // any one of these holds: the brand and model match the quirk list, the quirk's other
        // check passes, or the data is larger than 10,000,000 bytes. Otherwise the full length is
        // kept.
        if ((LargeJpegImageQuirk) this.target != null && ("Samsung".equalsIgnoreCase(Build.BRAND)
                && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US)) || LargeJpegImageQuirk.b()
                || bytes.length > 10000000)) {
            // Scanning starts at offset 2 to skip the two-byte start-of-image marker. Each marker
            // needs four readable bytes: the 0xFF byte, the type byte, and a two-byte big-endian
            // segment length.
            int position = 2;
            int end;
            while (true) {
                search: {
                    if (position + 4 <= bytes.length) {
                        byte marker = bytes[position];
                        if (marker == -1) {
                            int index = position + 2;
                            // The segment length counts its own two length bytes but not the
                            // marker bytes. That is why the skip below adds 2: a segment at offset
                            // 2 with length 16 moves the scan to offset 20.
                            int segmentLength = (bytes[index] & 0xff) << 8 | bytes[position + 3] & 0xff;
                            // At start-of-scan (0xFF 0xDA) segment lengths no longer apply, so the
                            // entropy data is searched byte by byte for the end-of-image pair 0xFF
                            // 0xD9.
                            if (marker == -1 && bytes[position + 1] == -38) {
                                while (true) {
                                    end = index + 2;
                                    // Running off the end of the array without finding
                                    // end-of-image leaves end at -1, so the whole array is kept.
                                    if (end > bytes.length) {
                                        break search;
                                    }
                                    if (bytes[index] == -1 && bytes[index + 1] == -39) {
                                        break;
                                    }
                                    index++;
                                }
                                break;
                            }
                            position += segmentLength + 2;
                            continue;
                        }
                    }
                }
                // Reached when fewer than four bytes remain, when a non-0xFF byte sits where a
                // marker should be, or when the end-of-image search fails; the caller then gets
                // bytes.length.
                end = -1;
                break;
            }
            if (end != -1) {
                return end;
            }
            return bytes.length;
        }
        return bytes.length;
    }

    @Override // androidx.camera.core.impl.y_2
    public final Object q(androidx.camera.core.impl.c_2 option) {
        return android.support.v4.media.session.a_2.o(this, option);
    }

    /**
     * Needs at least two entries. Each entry is read with optLong, so non-numeric entries become 0
     * rather than rejecting the array. A shorter array is logged and gives null.
     */
    public long[] getVibrateTimings() {
        JSONArray array = getJSONArray("gcm.n.vibrate_timings");
        if (array == null) {
            return null;
        }
        try {
            if (array.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = array.length();
            long[] timings = new long[length];
            for (int i = 0; i < length; i++) {
                timings[i] = array.optLong(i);
            }
            return timings;
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams",
                    "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Passes the error and its request straight to the reporter held as target.
     */
    public final void reportError(Exception error, Request request) {
        ((ErrorReporter) this.target).report(error, request);
    }

    @Override // androidx.camera.core.impl.y_2
    public final Set r() {
        return android.support.v4.media.session.a_2.m(this);
    }

    @Override // app.dispatch2.DrawerToggleDelegate
    public final Context getThemedContext() {
        return ((CameraManagerHolder) this.target).getThemedContext();
    }

    /**
     * The error is always logged. The event is posted to the dispatcher's handler only when one is
     * set, so without a handler listeners are not told.
     */
    public void onAudioSinkError(Exception audioSinkError) {
        SyncUtils.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError);
        CameraController controller = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = controller.handler;
        if (handler != null) {
            handler.post(new MediaEvent(controller, audioSinkError, 5));
        }
    }

    /**
     * The simulator is consulted only when the application is debuggable; otherwise a warning is
     * logged and simulated beacons are ignored. Monitoring state is then checked and the cycle is
     * finished through the helper.
     */
    public void processScanCycle() {
        ScanCycleHelper helper = (ScanCycleHelper) this.target;
        if (BeaconSettings.simulator != null) {
            BeaconLog.debug("l", "Beacon simulator enabled");
            BeaconSettings.simulator.getClass();
            new ArrayList<>();
            // 2 is the debuggable application flag
            if ((((Context) helper.context).getApplicationInfo().flags & 2) != 0) {
                BeaconSettings.simulator.getClass();
                BeaconLog.debug("l", "Beacon simulator returns " + new ArrayList<>().size() + " beacons.");
                BeaconSettings.simulator.getClass();
                for (BeaconRecord beacon : new ArrayList<BeaconRecord>()) {
                    ScanCycleHelper.processBeacon(helper, beacon);
                }
            } else {
                BeaconLog.warn("l",
                        "Beacon simulations provided, but ignored because we are not running in debug mode.  Please remove beacon simulations for production.");
            }
        } else if (BeaconLog.enabled) {
            BeaconLog.debug("l", "Beacon simulator not enabled");
        }
        MonitorStatus status = (MonitorStatus) helper.monitorStatus;
        // Restoring, scanning for expired regions and saving all happen under the status object's
        // lock, so another thread never sees a half-restored or half-saved state.
        synchronized (status) {
            if (status.restorePending) {
                status.restore();
            }
            boolean needsSave = false;
            for (ScanRegion region : (Set<ScanRegion>) status.regions()) {
                RegionState state = status.stateOf(region);
                // Each expired region sends one "monitoringData" broadcast carrying the region and
                // its last inside flag, and marks the state as needing a save.
                if (state.isExpired()) {
                    BeaconLog.debug("e", "found a monitor that expired: %s", region);
                    Context context = status.context;
                    boolean inside = state.inside;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("region", region);
                    bundle.putBoolean("inside", inside);
                    CallbackDispatcher.send(context, bundle, "monitoringData");
                    needsSave = true;
                }
            }
            if (needsSave) {
                status.save();
            } else {
                // When nothing expired, the state file is not rewritten; only its last-modified
                // time is set to now.
                long currentTimeMillis = System.currentTimeMillis();
                status.context.getFileStreamPath("org.altbeacon.beacon.service.monitoring_status_state")
                        .setLastModified(currentTimeMillis);
            }
        }
        // Runs after the monitoring block whether or not the simulator was enabled.
        ScanCycleHelper.finishCycle(helper);
    }

    /**
     * Estimates the drawable's memory cost and reports success or failure to the image component.
     * A null drawable skips the check and is reported as success.
     */
    public void onImageLoaded(Drawable drawable, ImageSource source) {
        LoadTracker tracker = Logger2.tracker();
        ImageLoadListener listener = (ImageLoadListener) this.target;
        listener.component.getProxyId();
        listener.component.properties.get("uri");
        tracker.getClass();
        if (drawable != null) {
            long byteCount;
            // Images served from the memory cache count as 0 bytes, so they always go through the
            // memory check as already paid for.
            if (source.equals(ImageSource.MEMORY_CACHE)) {
                byteCount = 0L;
            } else {
                int allocationByteCount;
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        try {
                            allocationByteCount = bitmap.getAllocationByteCount();
                        } catch (NullPointerException e) {
                            int height = bitmap.getHeight();
                            allocationByteCount = bitmap.getRowBytes() * height;
                        }
                    } else {
                        allocationByteCount = 0;
                    }
                } else if (drawable instanceof AnimatedDrawable) {
                    allocationByteCount = ((AnimatedDrawable) drawable).getSize();
                } else {
                    allocationByteCount = 0;
                }
                byteCount = allocationByteCount;
            }
            // When the estimated size does not fit for this load key, the container is flagged
            // with a memory warning (if there is one) and the component gets a failure result
            // instead of the image.
            if (!MemoryCheck.fits(byteCount, listener.component.loadKey)) {
                ComponentContainer container = listener.component.container;
                if (container != null) {
                    container.setMemoryWarning(true);
                }
                ImageComponent failedComponent = listener.component;
                failedComponent.onImageResult(false, failedComponent.loadKey);
                return;
            }
        }
        ImageComponent component = listener.component;
        component.onImageResult(true, component.loadKey);
    }

    /**
     * For each subscribed component that is a GPS trigger with visible false, every marker with
     * usable coordinates is compared against the new location. Script events fire on entry, exit
     * or presence, and the trigger's units are notified when the position moved.
     */
    public void onLocationChanged(Location location) {
        LocationTracker tracker = (LocationTracker) this.target;
        for (String id : (Set<String>) tracker.subscriptions.keySet()) {
            Object component = ((ComponentManager) tracker.manager).getElement(id);
            if (component instanceof GpsTrigger && !((GpsTrigger) component).visible) {
                GpsTrigger geofence = (GpsTrigger) component;
                Location previous = geofence.lastLocation;
                // Moved is true unless a previous location exists with the same latitude and
                // longitude. The first fix therefore always counts as movement.
                boolean moved = !(previous != null && previous.getLatitude() == location.getLatitude()
                        && geofence.lastLocation.getLongitude() == location.getLongitude());
                // The new location is stored before the markers are evaluated, so the next update
                // compares against this one.
                geofence.lastLocation = location;
                // Keys of childData are marker maps and its values are marker ids; the id is also
                // the key under which each marker's inside state is kept.
                for (Object marker : geofence.childData.keySet()) {
                    Map markerData = (Map) marker;
                    Object center = markerData.get("center");
                    double latitude;
                    double longitude;
                    // Coordinates come from a nested "center" map when present, otherwise from the
                    // marker itself. Either may be a number or a numeric string, and anything else
                    // becomes the -1.0 sentinel that skips the marker.
                    if (center instanceof Map) {
                        Map centerData = (Map) center;
                        Object latValue = centerData.get("lat");
                        Object lngValue = centerData.get("lng");
                        if (latValue instanceof String) {
                            latitude = Double.parseDouble((String) latValue);
                        } else if (latValue instanceof Number) {
                            latitude = ((Number) latValue).doubleValue();
                        } else {
                            latitude = -1.0;
                        }
                        longitude = lngValue instanceof String ? Double.parseDouble((String) lngValue)
                                : lngValue instanceof Number ? ((Number) lngValue).doubleValue() : -1.0;
                    } else {
                        Object latValue = markerData.get("lat");
                        Object lngValue = markerData.get("lng");
                        if (latValue instanceof String) {
                            latitude = Double.parseDouble((String) latValue);
                        } else if (latValue instanceof Number) {
                            latitude = ((Number) latValue).doubleValue();
                        } else {
                            latitude = -1.0;
                        }
                        if (lngValue instanceof String) {
                            longitude = Double.parseDouble((String) lngValue);
                        } else if (lngValue instanceof Number) {
                            longitude = ((Number) lngValue).doubleValue();
                        } else {
                            longitude = -1.0;
                        }
                    }
                    if (latitude != -1.0 && longitude != -1.0) {
                        Location markerLocation = new Location(location.getProvider());
                        markerLocation.setLatitude(latitude);
                        markerLocation.setLongitude(longitude);
                        // A marker with no recorded state is treated as previously outside.
                        Boolean wasInside = (Boolean) geofence.markerStates.get((String) geofence.childData.get(marker));
                        if (wasInside == null) {
                            wasInside = Boolean.FALSE;
                        }
                        Object enterValue = markerData.get("enter");
                        Boolean notifyExit = Boolean.FALSE;
                        Boolean notifyEnter;
                        // The enter and exit flags are each false unless the marker holds an
                        // actual Boolean under that key.
                        if (enterValue != null && enterValue instanceof Boolean) {
                            notifyEnter = (Boolean) enterValue;
                        } else {
                            notifyEnter = notifyExit;
                        }
                        Object exitValue = markerData.get("exit");
                        if (exitValue != null && exitValue instanceof Boolean) {
                            notifyExit = (Boolean) exitValue;
                        }
                        Object radiusValue = markerData.get("radius");
                        double radius;
                        if (radiusValue instanceof String) {
                            radius = Double.parseDouble((String) radiusValue);
                        } else if (radiusValue instanceof Number) {
                            radius = ((Number) radiusValue).doubleValue();
                        } else {
                            radius = -1.0;
                        }
                        // Without a marker radius, the trigger's "detectionDistance" property is
                        // used, and failing that 0. With 0 no distance is below it, so the marker
                        // can never be inside.
                        if (radius == -1.0) {
                            Object detectionDistance = geofence.properties.get("detectionDistance");
                            if (detectionDistance instanceof Number) {
                                radius = ((Number) detectionDistance).doubleValue();
                            } else {
                                radius = 0.0;
                            }
                        }
                        boolean inside = location.distanceTo(markerLocation) < radius;
                        Boolean insideValue = inside;
                        // Fires on every update while inside if neither flag is set, once on
                        // entering if enter is set, and once on leaving if exit is set. Example:
                        // enter true, was outside, 30 m away with radius 50, so it fires; on the
                        // next update it is still inside with wasInside true, so it does not fire
                        // again.
                        if (inside && !notifyEnter && !notifyExit || inside && notifyEnter && !wasInside
                                || !inside && notifyExit && wasInside) {
                            String markerId = (String) geofence.childData.get(marker);
                            String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"),
                                    geofence.proxyId, "', 'MARKER', ['", markerId, "'])");
                            ((ComponentManager) geofence.manager).execute(script, null);
                        }
                        // The inside state is saved for every evaluated marker, whether or not an
                        // event fired.
                        geofence.markerStates.put((String) geofence.childData.get(marker), insideValue);
                    }
                }
                // Unit observers are notified only when the location actually changed and the
                // trigger has observable units.
                if (moved && geofence.observableUnits != null) {
                    String script = android.support.v4.media.session.a_2.y(
                            new StringBuilder("window.core.triggerFunction('"), geofence.proxyId, "', 'notifyUnits')");
                    ((ComponentManager) geofence.manager).execute(script, null);
                }
            }
        }
    }

    @Override // scanner.ScanCallback
    public final void onResult(ScanResult result) {
        // Variant 9 hands the result to the scan controller. Every other variant treats the target
        // as the QR scan activity.
        switch (this.variant) {
            case 9: {
                ((ScanController) this.target).scannerView.barcodeView.pause();
                InactivityTimer timer = ((ScanController) this.target).inactivityTimer;
                synchronized (timer) {
                    if (timer.active) {
                        timer.cancel();
                    }
                }
                ((ScanController) this.target).handler.post(new v0(this, result, 15));
                return;
            }
            default: {
                QRCodeScanActivity activity = (QRCodeScanActivity) this.target;
                DecodeResult decoded = result.output;
                // Only a result with decoded text stops the camera, opens the launcher with that
                // text and closes the activity. Results without text leave scanning running.
                if (decoded.text != null) {
                    activity.barcodeView.pause();
                    LauncherActivity.startLauncher(null, true, decoded.text);
                    activity.finish();
                }
                return;
            }
        }
    }

    // Copy of the data that keeps only analytics keys and the sender.
    public Bundle getAnalyticsData() {
        // The loop walks the original bundle's keys while removing from the copy, so the key set
        // being iterated is never changed during the loop.
        Bundle data = (Bundle) this.target;
        Bundle bundle = new Bundle(data);
        for (String key : data.keySet()) {
            // Keeps keys with the "google.c.a." prefix and the "from" key; every other key is
            // dropped from the copy.
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    /**
     * Uses variant 10 with an unmodifiable snapshot of the builder's values, so later changes to
     * the builder do not reach this instance.
     */
    public LocationCallback(SettingsBuilder builder) {
        this.variant = 10;
        this.target = Collections.unmodifiableMap(new HashMap<>(builder.values));
    }

    public LocationCallback(int variant) {
        this.variant = variant;
        // Variant 6 gets its own 4-byte buffer for digest updates, variant 12 keeps a null target,
        // and variant 23 gets a fresh lock object. Variant 28 looks up the loaded JPEG quirk,
        // which getJpegLength treats as off when null. Every other variant wraps a new lock
        // object.
        switch (variant) {
            case 6:
                this.target = ByteBuffer.allocate(4);
                return;
            case 12:
                return;
            case 23:
                this.target = new Object();
                return;
            case 28:
                this.target = (LargeJpegImageQuirk) QuirkLoader.loaded.get(LargeJpegImageQuirk.class);
                return;
            default: {
                Object lock = new Object();
                this.target = new androidx.camera.core.impl.d_2(lock);
                return;
            }
        }
    }

    /**
     * Uses variant 11 and copies the bundle, so the notification getters read a snapshot that
     * later edits to the caller's bundle do not affect. A null bundle fails at once.
     */
    public LocationCallback(Bundle bundle) {
        this.variant = 11;
        if (bundle == null) {
            throw new NullPointerException("data");
        }
        this.target = new Bundle(bundle);
    }

    /**
     * Uses variant 0 with a new EdgeEffect bound to the given context.
     */
    public LocationCallback(Context context) {
        this.variant = 0;
        this.target = new EdgeEffect(context);
    }
}
