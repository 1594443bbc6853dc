/*
 * Hosts a ScrollWebView page and relays messages between the page and the script engine through
 * PSCV8Manager. postToWeb sends events to the page. While there is no web view or the page is not
 * loaded, it queues them in pendingMessages as [eventName, data] pairs. handleMessage parses the
 * page's JSON messages and routes them to schema updates, URL opening, synchronization, marker
 * events or callback resolution in the engine. loadPage picks an online URL, a local-server URL, a
 * PDF viewer intent or a blank page, based on isOnline and the htmlResource data. startCamera and
 * stopCamera run WebViewAction 0 or 1 on the main thread.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.sorting.BeaconComparator;
import app.sensing.SensingCallback;
import app.files.LocalServer;
import app.sync.SyncTarget;
import app.webview.ScrollWebView;
import app.notify.FileUtils;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import app.bindings.AppPaths;
import app.dispatch3.StringUtils;
import app.animation.AnimatedProperty;
import syncing.SyncController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScriptWebView extends TransformLayout implements SyncTarget, SensingCallback {

    public ScrollWebView webView = null;

    /**
     * Created lazily by getSyncable; read it through that method.
     */
    public SyncController syncable = null;
    /**
     * Recorded by loadPage even when there is no web view yet.
     */
    public String currentUrl = null;
    /**
     * loadPage sets this back to false whenever it starts a new load, and postToWeb queues events
     * while it is false.
     */
    public Boolean pageLoaded = Boolean.valueOf(false);
    /**
     * Each entry is a two-element list [eventName, data], kept in posting order.
     */
    public ArrayList pendingMessages = new ArrayList();
    /** The messages waiting for the page, under the name the page client reads (same list). */
    public final ArrayList pendingEvents = pendingMessages;
    /** The view that bridge work is posted to (this view). */
    public final android.view.View view = this;
    /** Settings handed to the page when it is initialized (e.g. its "language"). */
    public Map settings = new HashMap();
    /**
     * setMainUrl reloads only when it receives a value different from this one.
     */
    public String mainUrl = "index.html";
    public Boolean isOnline = Boolean.valueOf(false);
    public Boolean scrollEnabled = Boolean.valueOf(true);
    public Boolean supportZoom = Boolean.valueOf(true);
    public String customUserAgent = null;
    /**
     * Rebuilt by setMarkers and sent as the second argument built by buildScriptArgs.
     */
    public ArrayList markerData = new ArrayList();

    public ScriptWebView(Context context) {
        super(context);
        // View groups skip onDraw by default; this turns drawing on for the view.
        setWillNotDraw(false);
    }

    @Override
    public SyncController getSyncable() {
        // The first call creates the controller and later calls return the same instance.
        if (this.syncable == null) {
            this.syncable = new SyncController(this);
        }
        return this.syncable;
    }

    @Override
    public final void onForeground() {
        // App-state events are dropped, not queued, while the page is not loaded.
        if (this.pageLoaded.booleanValue()) {
            HashMap event = new HashMap();
            event.put("state", "foreground");
            ArrayList args = new ArrayList();
            args.add(event);
            postToWeb(args, "__ps_appState");
        }
    }

    @Override
    public final void onBackground() {
        if (this.pageLoaded.booleanValue()) {
            HashMap event = new HashMap();
            event.put("state", "background");
            ArrayList args = new ArrayList();
            args.add(event);
            postToWeb(args, "__ps_appState");
        }
    }

    @Override
    public final void onFirstLayout() {
        // Timers resume only once the view has been rendered.
        if (this.webView != null && this.rendered) {
            this.webView.resumeTimers();
        }
    }

    @Override
    public void unload() {
        super.unload();
        // The camera is stopped after the superclass has unloaded.
        stopCamera();
    }

    @Override
    public final void onLoad(Map properties) {
        super.onLoad(properties);
        // The camera starts on load only if the view is already rendered; onStart starts it only
        // if the view is dirty.
        if (this.rendered) {
            startCamera();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.dirty) {
            startCamera();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // With user interaction disabled, every touch is refused and never reaches the web page.
        if (!getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setProperties(Map properties, Map options) {
        // The properties are always stored; they are pushed to the page as "__ps_update" only when
        // the view is both dirty and rendered.
        this.data = properties;
        if (this.dirty && this.rendered) {
            postToWeb(buildScriptArgs(properties), "__ps_update");
        }
    }

    public void startCamera() {
        WebViewAction action = new WebViewAction(this, 0);
        // On the main thread the action runs at once; from any other thread it is posted to this
        // view's queue.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            action.run();
        } else {
            post(action);
        }
    }

    public void stopCamera() {
        // Unlike startCamera, this does nothing while there is no web view.
        if (this.webView != null) {
            WebViewAction action = new WebViewAction(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                action.run();
            } else {
                post(action);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ScrollWebView v = this.webView;
        if (android.support.v4.media.session.a_2.B(v)) {
            // If the request code is not 1 or no file callback is waiting, any waiting callback is
            // cancelled: it gets an empty array on API 28 and below, and null above.
            if (requestCode != 1 || v.fileCallback == null) {
                ValueCallback callback = v.fileCallback;
                if (callback != null) {
                    if (Build.VERSION.SDK_INT <= 28) {
                        callback.onReceiveValue(new Uri[0]);
                    } else {
                        callback.onReceiveValue(null);
                    }
                    v.fileCallback = null;
                    return;
                }
                return;
            }
            // Any result code other than -1 (RESULT_OK) delivers an empty array.
            Uri[] results = new Uri[0];
            if (resultCode == -1) {
                // With no result intent, the URI saved in lastEvent is used; otherwise the
                // intent's data string is used.
                if (intent == null) {
                    String request = v.lastEvent;
                    if (request != null) {
                        results = new Uri[]{Uri.parse(request)};
                    }
                } else {
                    String str = intent.getDataString();
                    if (str != null) {
                        results = new Uri[]{Uri.parse(str)};
                    }
                }
            }
            v.fileCallback.onReceiveValue(results);
            // The callback is cleared so it is answered only once.
            v.fileCallback = null;
        }
    }

    /**
     * Returns [properties, markerData, resources] for the page and rewrites resource paths in
     * place in the caller's maps. For example, "media/x-extract/" is looked up as the asset
     * "media/x.zip" and becomes that asset's path plus "/" when it exists. Other paths try the
     * asset file first, then the data directory. A path that resolves to nothing keeps its
     * original value.
     */
    public final ArrayList buildScriptArgs(Map properties) {
        String finalPath;
        Object resources = properties.get("resources");
        ArrayList args = new ArrayList();
        if ((resources instanceof ArrayList) && ((ArrayList) resources).size() > 0) {
            Iterator it = ((ArrayList) resources).iterator();
            while (it.hasNext()) {
                Map resource = (Map) it.next();
                String path = (String) resource.get("path");
                if (path.endsWith("-extract/")) {
                    File asset = PscHelper.getAssetFile(path.replace("-extract/", ".zip"));
                    finalPath = (asset == null || !asset.exists()) ? null : asset.getPath() + "/";
                } else {
                    File asset2 = PscHelper.getAssetFile(path);
                    if (asset2 == null || !asset2.exists()) {
                        File file = new File(FileUtils.getDataDir() + path);
                        finalPath = file.exists() ? file.getPath() : null;
                    } else {
                        finalPath = asset2.getPath();
                    }
                }
                // Each srcset entry is replaced by its asset path only when that asset exists.
                Object srcsets = resource.get("srcsets");
                if (srcsets instanceof Map) {
                    Map srcsetsMap = (Map) srcsets;
                    Iterator i = srcsetsMap.keySet().iterator();
                    while (i.hasNext()) {
                        Object key = i.next();
                        File asset3 = PscHelper.getAssetFile((String) srcsetsMap.get(key));
                        if (asset3 != null && asset3.exists()) {
                            srcsetsMap.put(key, asset3.getPath());
                        }
                    }
                }
                if (finalPath != null) {
                    resource.put("path", finalPath);
                }
            }
        }
        Object properties2 = properties.get("properties");
        if (properties2 instanceof Map) {
            // The device token is added only when it is stored and not empty.
            String token = PscHelper.getStringPreference("kPSCGCMDeviceToken", null);
            if (!TextUtils.isEmpty(token)) {
                ((Map) properties2).put("__ps_device_token", token);
            }
            Map pm = (Map) properties2;
            // Adds the page's identity, host URLs and language to the properties map under "__ps_"
            // keys.
            pm.put("__ps_id", this.proxyId);
            pm.put("__ps_dratazoHostWithScheme", AppPaths.getHostWithScheme() + "/");
            pm.put("__ps_dratazoDataHostWithScheme", AppPaths.getDataHostWithScheme() + "/");
            pm.put("__ps_language", properties.get("language"));
        }
        // The order of these three arguments is fixed. properties2 is added even when it is
        // missing or is not a map.
        args.add(properties2);
        args.add(this.markerData);
        args.add(resources);
        return args;
    }

    @Override
    public final void setSyncValue(String order, float value, boolean withoutAdvice) {
        // Pending sync updates are flushed before the value is sent to the page.
        getSyncable().flush();
        ArrayList args = new ArrayList();
        args.add(Float.valueOf(value));
        // The "global" order sends [value]; any other order sends [value, order].
        if (order.equals("global")) {
            postToWeb(args, "synchronize");
            return;
        }
        args.add(order);
        postToWeb(args, "synchronize");
    }

    public void handleMessage(String event) {
        String str;
        HashMap json = (HashMap) JsonUtils.fromJson(event, HashMap.class);
        if (json != null && json.get("event") != null) {
            // A message without an event field is ignored.
            if (json.get("event").equals("__ps_updated")) {
                Object args = json.get("args");
                // The "queryable" entry is passed to the engine's updateQueryableSchema for this
                // view.
                if ((args instanceof Map) && ((Map) args).containsKey("queryable")) {
                    String script = "window.core.triggerFunction('" + this.proxyId + "', 'updateQueryableSchema', ["
                            + JsonUtils.toJsParseString(((Map) args).get("queryable"), Boolean.FALSE) + "])";
                    ((PSCV8Manager) this.manager).executeScript(script, null);
                }
            } else if (json.get("event").equals("__ps_openUrl")) {
                Object args2 = json.get("args");
                if (args2 instanceof ArrayList) {
                    ArrayList arrayList = (ArrayList) args2;
                    String url = null;
                    // args[0] must be a string URL, and args[1] is an optional flag for a new web
                    // view that defaults to false.
                    if (arrayList.size() > 0 && (arrayList.get(0) instanceof String)) {
                        url = (String) arrayList.get(0);
                    }
                    boolean newWebView = arrayList.size() > 1 && (arrayList.get(1) instanceof Boolean) && ((Boolean) arrayList.get(1)).booleanValue();
                    if (url != null) {
                        PSCWebViewActivity.openUrl(url, newWebView, Boolean.TRUE);
                    }
                }
            } else if (json.get("event").equals("synchronize")) {
                Object args3 = json.get("args");
                if (args3 instanceof ArrayList) {
                    ArrayList arrayList2 = (ArrayList) args3;
                    // args are [value, order?, noAdvice?]. For example, [0.5, "page", true] calls
                    // update("page", 0.5f, false, false). A non-numeric value is ignored.
                    String order = "global";
                    if (arrayList2.size() > 1 && (arrayList2.get(1) instanceof String)) {
                        order = (String) arrayList2.get(1);
                    }
                    Boolean noAdvice = Boolean.valueOf(arrayList2.size() > 2 && (arrayList2.get(2) instanceof Boolean) && ((Boolean) arrayList2.get(2)).booleanValue());
                    if (arrayList2.get(0) instanceof Number) {
                        getSyncable().update(order, ((Number) arrayList2.get(0)).floatValue(), false, !noAdvice.booleanValue());
                    }
                }
            } else if (json.get("event").equals("triggerMarker")) {
                // The args value is compared with each marker's "id". The first match triggers a
                // MARKER event with that marker's key, and the return stops the search.
                Iterator it = this.markers.keySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String id = (String) it.next();
                    if (json.get("args").equals(((Map) this.markers.get(id)).get("id"))) {
                        String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId,
                                "', 'MARKER', ['", id, "'])");
                        ((PSCV8Manager) this.manager).executeScript(script, null);
                        return;
                    }
                }
            } else if (!json.get("event").equals("resolveShortTags") && !json.get("event").equals("resolveDeepShortTags")) {
                // Any other event name is matched against the markers' ids. args[0], serialized as
                // JSON, becomes the MARKER payload, or "{}" when args is empty or not a list.
                Iterator it2 = this.markers.keySet().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    String id2 = (String) it2.next();
                    if (json.get("event").equals(((Map) this.markers.get(id2)).get("id"))) {
                        if ((json.get("args") instanceof ArrayList) && ((ArrayList) json.get("args")).size() > 0) {
                            str = JsonUtils.toJson(((ArrayList) json.get("args")).get(0), null);
                        } else {
                            str = "{}";
                        }
                        StringBuilder builder = new StringBuilder("window.core.triggerEvent('");
                        android.support.v4.media.session.a_2.z(builder, this.proxyId, "', 'MARKER', ['", id2, "', ");
                        String script = android.support.v4.media.session.a_2.y(builder, str, "])");
                        ((PSCV8Manager) this.manager).executeScript(script, null);
                        return;
                    }
                }
            } else {
                Object args4 = json.get("args");
                if (args4 instanceof ArrayList) {
                    ArrayList arrayList3 = (ArrayList) args4;
                    if (arrayList3.size() > 0) {
                        // The args are copied so that taking off the callback name leaves the
                        // message's own list unchanged.
                        ArrayList argsCopy = new ArrayList((Collection) arrayList3);
                        String cb = null;
                        // the last argument, when it is a string, names the callback to resolve
                        if (argsCopy.size() > 0 && (com.google.android.filament.utils.a_2.n(1, argsCopy) instanceof String)) {
                            cb = (String) com.google.android.filament.utils.a_2.n(1, argsCopy);
                            argsCopy.remove(argsCopy.size() - 1);
                        }
                        // The event name and the remaining args go to bridgeResolve, and
                        // ScriptCallback passes the result on to cb. Without a callback string,
                        // nothing is evaluated.
                        if (cb != null) {
                            ArrayList args5 = new ArrayList();
                            args5.add(json.get("event"));
                            args5.add(argsCopy);
                            ((PSCV8Manager) this.manager).evaluateScript("window.core.triggerFunction('" + this.proxyId + "', '" + "bridgeResolve" + "', " + JsonUtils.toJson(args5, null) + ")", new ScriptCallback(this, cb, 1));
                        }
                    }
                }
            }
        }
    }

    public final void sendOnlineState(boolean online) {
        // The page receives OBJECT_ONLINE or OBJECT_OFFLINE as a trigger event on this view.
        String state = online ? "OBJECT_ONLINE" : "OBJECT_OFFLINE";
        ((PSCV8Manager) this.manager).executeScript(StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', '", state, "')"), null);
    }

    /** The data of the page's initialize message: the settings and the view's properties. */
    public HashMap buildInitializeData(Map settings) {
        // Copies the settings so the caller's map is not changed; the "properties" key overrides
        // any setting with the same name.
        HashMap data = new HashMap(settings);
        data.put("properties", this.properties);
        return data;
    }

    /** Same as postToWeb. */
    public void sendEvent(HashMap data, String eventName) {
        postToWeb(data, eventName);
    }

    public void postToWeb(Object data, String eventName) {
        // The event is queued until a web view exists and the page has loaded.
        if (this.webView == null || !this.pageLoaded.booleanValue()) {
            ArrayList queueItem = new ArrayList();
            queueItem.add(eventName);
            queueItem.add(data);
            this.pendingMessages.add(queueItem);
            return;
        }
        this.webView.dispatchEvent(data, eventName);
    }

    public void loadPage(String url, Boolean force) {
        this.currentUrl = url;
        // Offline with no htmlResource, the page is cleared to about:blank. Offline with string
        // data, the URL is resolved under that resource. Online, the URL is loaded as given.
        if (this.webView != null) {
            if (!this.isOnline.booleanValue()) {
                if (this.data.get("htmlResource") == null) {
                    this.pageLoaded = Boolean.valueOf(false);
                    this.webView.loadUrl("about:blank");
                } else if (((Map) this.data.get("htmlResource")).get("data") instanceof String) {
                    String targetPath = (String) ((Map) this.data.get("htmlResource")).get("data");
                    if (url.endsWith(".pdf")) {
                        PSCProjectFolderActivity activity = PscHelper.getCurrentProjectActivity();
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(Uri.parse("content://" + activity.getPackageName() + "/" + url.length() + "/" + targetPath + url), "application/pdf");
                        // The viewer gets read access to the provider's file (HtmlFileProvider).
                        intent.setFlags(1073741824 | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No Application Available to View PDF", 1).show();
                        }
                    } else {
                        // The page is served from the local server, under the cached path of the
                        // resource with "-extract/" turned into ".zip".
                        String newUrl = "http://localhost:" + LocalServer.servPort + "/" + PscHelper.getCachedFilePath(targetPath.replace("-extract/", ".zip")) + "/" + url;
                        // The page reloads only when forced or when the local URL differs from the
                        // one currently loaded.
                        if (force.booleanValue() || !newUrl.equals(this.webView.getUrl())) {
                            this.pageLoaded = Boolean.valueOf(false);
                            this.webView.loadUrl(newUrl);
                        }
                    }
                }
            } else if (this.isOnline.booleanValue()) {
                String loadedUrl = this.webView.getUrl();
                // The page reloads when forced, when nothing is loaded yet, or when a different
                // URL is loaded.
                if (force.booleanValue() || loadedUrl == null || !loadedUrl.equals(url)) {
                    this.pageLoaded = Boolean.valueOf(false);
                    this.webView.loadUrl(url);
                }
            }
        }
    }

    public void setIsOnline(Boolean online) {
        // Only stores the flag; the next loadPage call reads it.
        this.isOnline = online;
    }

    public void setIsScroll(Boolean none_scrollable) {
        this.scrollEnabled = none_scrollable;
        // The setting reaches the web view at once only if the web view already exists.
        if (this.webView != null) {
            this.webView.setScroll(none_scrollable);
        }
    }

    public void setIsZoom(Boolean zoomeable) {
        this.supportZoom = zoomeable;
        if (this.webView != null) {
            this.webView.setSupportZoom(zoomeable);
        }
    }

    public void setCustomUA(String UA) {
        this.customUserAgent = UA;
        // A null or empty user agent is stored but not applied to the web view.
        if (this.webView != null && UA != null && UA.length() > 0) {
            this.webView.setCustomUA(UA);
        }
    }

    public void setMainUrl(String url) {
        // A null URL or the current URL is ignored; a new URL always forces a reload.
        if (url != null && !this.mainUrl.equals(url)) {
            this.mainUrl = url;
            loadPage(url, true);
        }
    }

    @Override
    public void setOpacity(Number value) {
        // Opacity maps directly to the view's alpha.
        setAlpha(value.floatValue());
    }

    @Override
    public void setMarkers(Map markerMap) {
        // After the superclass call, builds [id, marker] pairs and sorts them with
        // BeaconComparator(6). It keeps only markers whose ps_type is absent or "marker" and
        // stores their "data" maps, in sorted order, as markerData.
        super.setMarkers(markerMap);
        ArrayList markersArray = new ArrayList();
        Iterator it = markerMap.keySet().iterator();
        while (it.hasNext()) {
            String id = (String) it.next();
            ArrayList marker = new ArrayList();
            marker.add(id);
            marker.add(markerMap.get(id));
            markersArray.add(marker);
        }
        Collections.sort(markersArray, new BeaconComparator(6));
        ArrayList objectMarkers = new ArrayList();
        Iterator o = markersArray.iterator();
        while (o.hasNext()) {
            ArrayList marker2 = (ArrayList) o.next();
            String type = (String) ((Map) marker2.get(1)).get("ps_type");
            if (type == null || type.equals("marker")) {
                objectMarkers.add(marker2);
            }
        }
        ArrayList newMarkers = new ArrayList();
        Iterator x = objectMarkers.iterator();
        while (x.hasNext()) {
            ArrayList marker3 = (ArrayList) x.next();
            newMarkers.add((Map) ((Map) marker3.get(1)).get("data"));
        }
        this.markerData = newMarkers;
    }

    @Override
    public AnimatedProperty animateOpacity(Number toOpacity) {
        float alpha = getAlpha();
        float floatValue = toOpacity.floatValue();
        // The animation is marked running and runs from the current alpha to the target through a
        // ValueAnimation condition.
        AnimatedProperty animation = new AnimatedProperty(this, "animateOpacity");
        animation.running = true;
        ValueAnimation valueAnimation = new ValueAnimation(this, alpha, floatValue, 2);
        animation.conditions.add(valueAnimation);
        return animation;
    }

    @Override
    public final boolean canApply(boolean color, boolean hasExisting) {
        // Always declines, whatever the arguments.
        return false;
    }
}
