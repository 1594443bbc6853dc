/*
 * Serves many unrelated callback interfaces from one class: type selects the role an instance
 * plays, and value holds the object that role acts on, cast in most methods to the type they need,
 * so a method only works on an instance built for it and otherwise throws ClassCastException. The
 * general constructor takes both directly, while the others build value themselves, such as a
 * latch, a set, shared preferences or a camera quirk. Roles include choosing a security provider,
 * scrolling and swipe-dismissing views, forwarding connectivity, completing futures and latches,
 * sending analytics increments and building an HTTP request line.
 */
package util.version;

import accessibility.ViewCommand;

import app.dispatch.AppStateManager;
import analytics.EventDescription;
import analytics.MessageDispatcher;
import app.dispatch.PrefsStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.p1_2;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.core.widget.NestedScrollView;

import app.download.Connection;
import net.DataSocket;
import async.FragmentHolder;

import app.holder.AvailabilityListener;

import beacon.BeaconManager;

import callback.CompletedCallback;
import connect.ConnectCallback;

import app.bindings.Assertions;

import com.beingenious.pandahub.R;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.dratazo.sdk.core.ui.manager.V8Manager;

import app.bindings.Logger2;

import app.concurrent2.AggregateFuture;
import app.concurrent2.FutureCallback;

import crypto.EntryListener;
import crypto.RequestMetadata;

import app.parcel2.CameraManagerHolder;

import app.dialog.DismissHandler;

import app.element.Element;

import events.EventAction;

import futures.CompleterResolver;
import futures.CompletionCallback;

import gms.ServiceClientBase;

import app.download.Request;
import app.download.UriHolder;

import ids.Uuids;

import inject.ValueProvider;
import x6.ValueSource;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import listeners.ChangeListener;

import logging.BeaconLog;

import app.dispatch3.MenuBuilder;
import menu.StatusResult;

import network.ConnectivityEvent;

import org.json.JSONException;
import org.json.JSONObject;

import app.parcel2.ParcelWriter;

import app.parcel2.TrailerData;

import result.ResultValue;
import result.ResultWrapper;

import scanner.CameraThread;

import app.sensing.AppStarter;
import sensing.ConnectivityElement;

import app.bindings.DataSource;

import app.analytics.service.Entry;
import store.EntryStore;

import zoom.AnimationCallback;
import tasks.ConverterScope;
import app.wrapper.ResultCallback;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

import view.ScrollHandler;
import views.ViewCache;

import graphics.CameraDetectorViewProxy;
import vision.ResultCallbackStub;
import vision.ServiceClient;
import vision.ServiceProxy;
import vision.ServiceRequest;

import widget.ComponentView;

public final class AssetDelegate implements ScrollHandler, FutureCallback, AnimationCallback, OnFailureListener, OnCanceledListener, ConverterScope, rx.functions.Action1, EventAction, AvailabilityListener, CompletedCallback, ChangeListener, CompleterResolver, StatusResult, ViewCommand, ValueProvider, EntryListener, com.airbnb.lottie.ImageAssetDelegate {
    public static volatile AssetDelegate instance;
    /**
     * Object the role acts on; its runtime type must match what the called method casts it to.
     */
    public Object value;
    /**
     * Chooses the branch in onSuccess (4), onCompleted (16) and toString (25); other methods
     * ignore it.
     */
    public final int type;

    /**
     * Leaves value null; the boolean is not read.
     */
    public AssetDelegate(int type, boolean z) {
        this.type = type;
    }

    /**
     * Providers are tried in the order listed and the first one for which getInstance succeeds is
     * returned; names not installed are skipped. Only the first failure is kept as the cause, and
     * when none is installed the exception carries no cause.
     */
    @Override
    public Object getEngine(String str) throws GeneralSecurityException {
        RequestMetadata requestMetadata = (RequestMetadata) this.value;
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList<Provider> providers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Exception exc = null;
        for (Provider provider : providers) {
            try {
                return requestMetadata.getInstance(str, provider);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", exc);
    }

    /**
     * Zero velocity returns false and leaves a running fling alone; any other value first stops
     * the current fling, then starts one with the velocity truncated to int.
     */
    @Override
    public boolean fling(float velocity) {
        if (velocity == 0.0f) {
            return false;
        }
        stopFling();
        ((NestedScrollView) this.value).fling((int) velocity);
        return true;
    }

    @Override
    public float getVerticalScrollFactor() {
        View scrollView = (NestedScrollView) this.value;
        return -androidx.core.view.ViewConfigurationCompat.getScaledVerticalScrollFactor(android.view.ViewConfiguration.get(scrollView.getContext()), scrollView.getContext());
    }

    @Override
    public void onMenuClosed(MenuBuilder menuBuilder, boolean z) {
        ((CameraManagerHolder) this.value).closeMenu(menuBuilder);
    }

    /**
     * Writes the callback stub and then the request into the parcel from serviceProxy.a() and
     * hands it to serviceProxy.e with code 1; a receiver must read them back in the same order.
     */
    @Override
    public void accept(Object obj, Object obj2) throws android.os.RemoteException {
        ServiceClientBase client = (CameraDetectorViewProxy) obj;
        ResultCallback resultCallback = (ResultCallback) obj2;
        ResultCallbackStub callbackStub = new ResultCallbackStub(resultCallback, 0);
        x_2 serviceProxy = (ServiceProxy) client.getService();
        ServiceRequest request = (ServiceRequest) this.value;
        Parcel parcel = serviceProxy.a();
        ParcelWriter.writeInterface(parcel, callbackStub);
        ParcelWriter.writeParcelable(parcel, request);
        serviceProxy.e(1, parcel);
    }

    /**
     * Type 4 completes the callback with a copy of the list, so later changes to the input do not
     * reach the result; every other type only counts down the latch.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.type) {
            case 4:
                List input = (List) obj;
                ((CompletionCallback) this.value).complete(new ArrayList(input));
                return;
            default:
                ((CountDownLatch) this.value).countDown();
                return;
        }
    }

    @Override
    public void stopFling() {
        // A fling at zero velocity from the current position ends the running one.
        ((NestedScrollView) this.value).fling(0);
    }

    /**
     * Accessibility dismiss: when the behavior allows it, the view is offset one full width
     * sideways, made fully transparent, and then hidden by the behavior's listener. Layout
     * direction 1 is right-to-left; swipe direction 0 in RTL or 1 in LTR offsets by minus the
     * width, any other case by plus the width, so a 300-wide view with direction 1 in LTR is
     * offset by -300. Returns false without changes when dismissing is not allowed.
     */
    @Override
    public boolean perform(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.value;
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        boolean isRtl = view.getLayoutDirection() == 1;
        int swipeDirection = com.google.android.material.behavior.SwipeDismissAccess.swipeDirection(swipeDismissBehavior);
        ViewCache.offsetHorizontally(view, ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        // The listener is cast to this class; its hideView hides the view and dismisses its bar.
        AssetDelegate listener = (AssetDelegate) (Object) swipeDismissBehavior.getListener();
        if (listener != null) {
            listener.hideView(view);
        }
        return true;
    }

    /**
     * Every subscribed element that is an active connectivity element is told whether the new
     * state is exactly CONNECTED, so CONNECTING or any other state reports disconnected; other
     * elements are skipped.
     */
    @Override
    public void call(Object obj) {
        ConnectivityEvent event = (ConnectivityEvent) obj;
        AppStarter starter = (AppStarter) this.value;
        for (String str : (Set<String>) starter.subscriptions.keySet()) {
            Element v8Element = ((V8Manager) starter.manager).getElement(str);
            if ((v8Element instanceof ConnectivityElement) && v8Element.isActive()) {
                ((ComponentView) (ConnectivityElement) v8Element).setConnected(event.state == NetworkInfo.State.CONNECTED);
            }
        }
    }

    /**
     * Counts the latch down just as success and failure do, so a waiter is released whatever the
     * outcome.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Type 16 records only the first completion and ignores later ones; the exception is stored
     * even when the task is cancelled, but the callback is then not called. Every other type
     * forwards to the connect callback, turning a null error on a closed socket into an
     * IOException so the callback never sees success with a closed socket.
     */
    @Override
    public void onCompleted(Exception exc) {
        switch (this.type) {
            case 16:
                FragmentHolder fragmentHolder = (FragmentHolder) value;
                if (!fragmentHolder.completed) {
                    fragmentHolder.completed = true;
                    fragmentHolder.exception = exc;
                    if (!fragmentHolder.state.isCancelled() && fragmentHolder.completedCallback != null) {
                        fragmentHolder.completedCallback.onCompleted(exc);
                        return;
                    }
                    return;
                }
                return;
            default:
                UriHolder uriHolder = (UriHolder) this.value;
                if (!((Connection) uriHolder.socket).isOpen() && exc == null) {
                    exc = new IOException("socket closed before proxy connect response");
                }
                ((ConnectCallback) ((p1_2) uriHolder.callbackHolder).c).onConnected(exc, (DataSocket) uriHolder.socket);
                return;
        }
    }

    /** Type 13: an image of an animation, read from the animation's folder (value). */
    @Override
    public Bitmap fetchBitmap(com.airbnb.lottie.LottieImageAsset asset) {
        // The path is value, a separator, then the asset's folder and file name joined directly,
        // so the folder name needs its own trailing separator; value "/x", folder "images/" and
        // file "a.png" give "/x/images/a.png". decodeFile returns null when the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(this.value + File.separator + asset.getDirName() + asset.getFileName());
    }

    public void onEntryAdded(Entry entry) {
    }

    /**
     * A new wrapper around the source's current value is built on each call.
     */
    @Override
    public Object get() {
        Object result = ((ValueSource) this.value).get();
        return new ResultWrapper((ResultValue) result);
    }

    /**
     * Forwards the submenu to the window callback when there is one; true is returned either way.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        Window.Callback callback = ((CameraManagerHolder) this.value).window.getCallback();
        if (callback == null) {
            return true;
        }
        callback.onMenuOpened(108, menuBuilder);
        return true;
    }

    /**
     * Only one completer may be attached: a second call fails the state check before overwriting
     * the first. The returned string labels the future with this object's toString.
     */
    @Override
    public Object attachCompleter(CompletionCallback completer) {
        AggregateFuture aggregateFuture = (AggregateFuture) this.value;
        Assertions.checkState("The result can only set once!", aggregateFuture.resultSetter == null);
        aggregateFuture.resultSetter = completer;
        return "ListFuture[" + this + "]";
    }

    /**
     * Synchronized on this, the same lock the context constructor holds while checking for stored
     * entries; commit writes before returning.
     */
    public synchronized void clear() {
        ((SharedPreferences) this.value).edit().clear().commit();
    }

    public DataSource getDataSource() {
        return null;
    }

    public EntryStore getEntryStore() {
        return (EntryStore) this.value;
    }

    /**
     * Type 29: value is what the camera quirks return for the JPEG metadata quirk class.
     */
    public AssetDelegate(Quirks cameraQuirks) {
        this.type = 29;
        this.value = (IncorrectJpegMetadataQuirk) cameraQuirks.get(IncorrectJpegMetadataQuirk.class);
    }

    /**
     * The read-only view is created while holding the set's lock, but it stays backed by the set,
     * so later additions show through it.
     */
    public Set getVersionSet() {
        Set set;
        HashSet hashSet = (HashSet) this.value;
        synchronized (hashSet) {
            set = Collections.unmodifiableSet(hashSet);
        }
        return set;
    }

    public UUID getUuid() {
        return Uuids.DEFAULT;
    }

    public int getSourceType() {
        return 1;
    }

    /**
     * Only a TimeoutException fails the completer; any other failure completes it with an empty
     * list, so callers see no results rather than an error.
     */
    @Override
    public void onFailure(Throwable th) {
        CompletionCallback completer = (CompletionCallback) this.value;
        if (th instanceof TimeoutException) {
            completer.fail(th);
        } else {
            completer.complete(Collections.emptyList());
        }
    }

    /**
     * isOptedOut is checked again before each step, so opting out midway stops the update before it
     * is dispatched. The payload wraps {key: d} under "$add"; for example, increment("n", 2.5)
     * sends "$add": {"n": 2.5}.
     */
    public void increment(String key, double d) {
        AppStateManager manager = (AppStateManager) this.value;
        if (!manager.isOptedOut()) {
            HashMap hashMap = new HashMap();
            hashMap.put(key, Double.valueOf(d));
            if (!manager.isOptedOut()) {
                JSONObject jSONObject = new JSONObject(hashMap);
                try {
                    JSONObject update = buildProperties(jSONObject, "$add");
                    if (!manager.isOptedOut()) {
                        MessageDispatcher dispatcher = manager.messages;
                        EventDescription description = new EventDescription(manager.token, update);
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = description;
                        dispatcher.worker.runMessage(message);
                    }
                } catch (JSONException e) {
                    // A JSON failure is only logged, and nothing is dispatched.
                    Logger2.logError("MixpanelAPI.API", "Exception incrementing properties", e);
                }
            }
        }
    }

    public void reloadBeaconParsers() {
        BeaconLog.log("BeaconManager", "API Beacon parsers changed");
        ((BeaconManager) this.value).refresh();
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * The running flag is checked and the failure message sent while the thread's lock is held.
     */
    public void notifyPreviewFailed() {
        synchronized (((CameraThread) this.value).lock) {
            CameraThread cameraThread = (CameraThread) this.value;
            if (cameraThread.running) {
                cameraThread.handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    /**
     * Type 25 builds an HTTP/1.1 request line. With a proxy host the whole URI is used; otherwise
     * only the encoded path, with a present query passed with "?" to a_2.p. An empty or null path
     * becomes "/", so a GET for a bare host without query yields "GET / HTTP/1.1".
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 25:
                Request request = (Request) this.value;
                if (request.proxyHost != null) {
                    return String.format(Locale.ENGLISH, "%s %s %s", request.method, request.uri, "HTTP/1.1");
                }
                String encodedPath = request.uri.getEncodedPath();
                if (encodedPath == null || encodedPath.length() == 0) {
                    encodedPath = "/";
                }
                String encodedQuery = request.uri.getEncodedQuery();
                if (encodedQuery != null && encodedQuery.length() != 0) {
                    encodedPath = com.google.android.filament.utils.a_2.p(encodedPath, "?", encodedQuery);
                }
                String str = request.method;
                Locale locale = Locale.ENGLISH;
                return str + " " + encodedPath + " " + "HTTP/1.1";
            default:
                return super.toString();
        }
    }

    public void onEntryRemoved(Entry entry) {
    }

    public boolean accepts(String str) {
        return false;
    }

    /**
     * Wraps obj under key str together with the token, the current time, whether a distinct id was
     * persisted, the metadata, and, when not null, the device id and the distinct id, which is
     * written under both $distinct_id and $user_id. Preferences are loaded on first use while
     * holding their lock, so the distinct id comes from loaded data.
     */
    public JSONObject buildProperties(Object obj, String str) throws JSONException {
        AppStateManager manager = (AppStateManager) this.value;
        JSONObject jSONObject = new JSONObject();
        PrefsStore prefs = manager.prefs;
        String distinctId;
        synchronized (prefs) {
            if (!prefs.loaded) {
                prefs.load();
            }
            distinctId = prefs.distinctId;
        }
        String deviceId = manager.getDeviceId();
        jSONObject.put(str, obj);
        jSONObject.put("$token", manager.token);
        jSONObject.put("$time", System.currentTimeMillis());
        jSONObject.put("$had_persisted_distinct_id", manager.prefs.hadPersistedDistinctId());
        if (deviceId != null) {
            jSONObject.put("$device_id", deviceId);
        }
        if (distinctId != null) {
            jSONObject.put("$distinct_id", distinctId);
            jSONObject.put("$user_id", distinctId);
        }
        jSONObject.put("$mp_metadata", manager.metadata.toJson(false));
        return jSONObject;
    }

    /**
     * The pending value is taken and cleared in one step; null means nothing is pending, and
     * refresh runs only when the taken value differs from the current one, so a pending 5 with
     * current 5 is just cleared.
     */
    public void flushPending() {
        TrailerData trailerData = (TrailerData) this.value;
        synchronized (trailerData.pendingValue) {
            Integer num = (Integer) trailerData.pendingValue.getAndSet(null);
            if (num != null) {
                if (num.intValue() != trailerData.getCurrentValue()) {
                    trailerData.refresh();
                }
            }
        }
    }

    /**
     * A view without a parent is not hidden, but the bar is dismissed in every case.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        // The bar's public dismiss (its callbacks see a manual dismiss, not a swipe: dispatchDismiss is protected).
        ((com.google.android.material.snackbar.BaseTransientBottomBar) this.value).dismiss();
    }

    public AssetDelegate(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Builds its own value: type 6 gets an empty access-ordered LinkedHashMap, iterating from
     * least to most recently accessed entry; type 8 a latch of count 1, released by one countDown;
     * any other type a HashSet, the form getVersionSet expects.
     */
    public AssetDelegate(int i) {
        this.type = i;
        if (i != 6) {
            if (i != 8) {
                this.value = new HashSet();
            } else {
                this.value = new CountDownLatch(1);
            }
        } else {
            this.value = new LinkedHashMap(0, 0.75f, true);
        }
    }

    /**
     * Type 12. The marker file lives in the no-backup directory, which is left out of backups, so
     * when this call creates it while the preferences already hold entries, those entries are
     * taken as restored data and cleared. If the file already exists or cannot be created, nothing
     * is cleared; a creation error is logged only when debug level (3) is loggable.
     */
    public AssetDelegate(Context context) {
        this.type = 12;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        value = sharedPreferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        clear();
                    }
                }
            } catch (IOException e) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    public AssetDelegate(ServiceClient client, ServiceRequest request) {
        this.type = 15;
        this.value = request;
    }
}
