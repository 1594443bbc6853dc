/*
 * Callback for script results whose handling depends on type, with target cast to a different
 * object in each case. Types 0, 1 and 4 finish creating a world: they send creationCompleted for
 * its id, and types 0 and 1 also mark its view created and tell the listener once, through a
 * static flag, that worlds are idle. Type 2 sends URL resources and then instantiates the script
 * core with device, locale, network and user-agent details. Type 3 stores a returned map on a
 * folder activity and continues on its UI thread. Any other type hands the parsed result to a
 * ResultCallback, and in onError only type 5 reports the failure onward.
 */
package app.pager;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.eclipsesource.v8.V8Object;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.V8Callback;

import app.bindings.Logger2;
import app.json.JsonParser;
import app.notify.DeviceUtils;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import app.notify.UrlResources;
import app.playback.PlaybackPositionStore;
import app.publication2.Project;
import app.publication2.ResultCallback;
import app.runtime.ActionRunnable;
import app.ui.ChildrenLayoutView;
import app.tasks.WorldViewHolder;

import app.billing.QueryRunnable;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class ResultHandler extends V8Callback {
    /**
     * Selects the branch in onResult and onError and fixes what target must be; a wrong pairing
     * fails with ClassCastException.
     */
    public final int type;
    public final Object target;

    public ResultHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(V8Object v8Object) {
        int currentType = type;
        Object target = this.target;
        switch (currentType) {
            case 0:
                {
                    TaskDispatcher task = (TaskDispatcher) target;
                    WorldFragment fragment = (WorldFragment) task.owner;
                    PSCV8Manager manager = fragment.manager;
                    // WorldFragment.onDestroyView sets manager to null, so a result that arrives
                    // after the fragment's view is gone is dropped.
                    if (manager != null) {
                        manager.executeScript("window.core.triggerEvent('" + (String) task.first + "', 'creationCompleted')", null);
                        ((ChildrenLayoutView) task.second).setWorldCreated(true);
                        // firstLoad is static, so only the first world completed in the process
                        // triggers onWorldsIdle. When the listener is a WorldPager, that call
                        // replays the idle scroll state so the current world is loaded and
                        // announced.
                        if (WorldFragment.firstLoad) {
                            WorldFragment.firstLoad = false;
                            fragment.listener.onWorldsIdle();
                        }
                    }
                    return;
                }
            case 1:
                {
                    app.tasks.DeferredTask task = (app.tasks.DeferredTask) target;
                    PSCV8Manager manager = ((WorldViewHolder) task.owner).worldManager;
                    if (manager != null) {
                        manager.executeScript("window.core.triggerEvent('" + (String) task.subject + "', 'creationCompleted')", null);
                        ((ChildrenLayoutView) task.first).setWorldCreated(true);
                        // Same one-time trigger as type 0, but kept in a separate static flag on
                        // WorldViewHolder.
                        if (WorldViewHolder.enabled) {
                            WorldViewHolder.enabled = false;
                            ((PlaybackPositionStore) task.second).onWorldsIdle();
                        }
                    }
                    return;
                }
            case 2:
                {
                    PSCV8Manager manager = (PSCV8Manager) target;
                    HashMap resources = UrlResources.collect();
                    // Resource instantiation is skipped when there are none, and it is issued
                    // before the core itself is instantiated below.
                    if (!resources.isEmpty()) {
                        manager.executeScript("window.core.instantiateURLResources(" + JsonUtils.toJsParseString(resources, Boolean.FALSE) + ", true)", null);
                    }
                    HashMap ctx = new HashMap<>();
                    HashMap viewer = new HashMap<>();
                    HashMap network = new HashMap<>();
                    HashMap permissions = new HashMap<>();
                    Context context = PscHelper.getContext();
                    viewer.put("type", "mobile");
                    viewer.put("uid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
                    int flags = DeviceUtils.flags;
                    String ssid;
                    // Any exception while reading the SSID leaves it null in the network map
                    // instead of stopping instantiation.
                    try {
                        ssid = ((WifiManager) PscHelper.getContext().getApplicationContext().getSystemService("wifi"))
                                .getConnectionInfo().getSSID();
                    } catch (Exception e) {
                        Logger2.getInstance().getClass();
                        ssid = null;
                    }
                    network.put("wifiSSID", ssid);
                    permissions.put("tracking", "true");
                    // On API 24 and later the locale comes from the configuration's locale list
                    // through a helper, and before that from the single locale field. Underscores
                    // become hyphens, so en_US is sent as en-US.
                    ctx.put("locale",
                            (Build.VERSION.SDK_INT >= 24
                            ? com.google.ar.sceneform.rendering.g_2.k(PscHelper.getContext().getResources().getConfiguration()
                            .getLocales()) : PscHelper.getContext().getResources().getConfiguration().locale).toString()
                            .replace("_", "-"));
                    ctx.put("timezone", TimeZone.getDefault().getID());
                    String defaultUserAgent;
                    // Any exception while reading the default user agent leaves userAgent null in
                    // the context.
                    try {
                        defaultUserAgent = WebSettings.getDefaultUserAgent(PscHelper.getContext());
                    } catch (Exception e) {
                        Logger2.getInstance().getClass();
                        defaultUserAgent = null;
                    }
                    ctx.put("userAgent", defaultUserAgent);
                    ctx.put("viewer", viewer);
                    ctx.put("network", network);
                    ctx.put("permissions", permissions);
                    // The context maps are serialized by JsonUtils and embedded as a literal
                    // argument, next to the OpenGL ES 3 support flag, the screen density and fixed
                    // logger settings.
                    manager.executeScript("window.core.instantiate(undefined, { supportOpenGLES3: " + DeviceUtils.supportsOpenGLES3()
                            + ", screenDensity: " + DeviceUtils.screenDensity
                            + ", logger: { logLevel: 0, displayType: true }, ctx: "
                            + JsonUtils.toJsParseString(ctx, Boolean.FALSE) + " })", null);
                    return;
                }
            case 3:
                // Conversion failures and non-map results are swallowed; the activity is updated
                // only when the result is a map.
                try {
                    Object result = PscHelper.toJava(v8Object);
                    if (result instanceof Map) {
                        PSCProjectFolderActivity activity = (PSCProjectFolderActivity) target;
                        activity.folderState.data = (Map) result;
                        // The data is stored first, then the follow-up is posted to the activity's
                        // UI thread so it sees the new map.
                        activity.runOnUiThread(new ActionRunnable(this, 14));
                    }
                } catch (Exception e) {
                    Logger2.getInstance().getClass();
                }
                return;
            case 4:
                {
                    QueryRunnable query = (QueryRunnable) target;
                    String worldId = (String) query.key;
                    PSCProjectFolderActivity activity = (PSCProjectFolderActivity) query.owner;
                    Project project = activity.folderState;
                    // A folder without a project or manager gets nothing. Otherwise
                    // creationCompleted and WORLD_LOADED are sent back to back for the same world.
                    if (project != null) {
                        PSCV8Manager manager = project.manager;
                        if (manager != null) {
                            manager.executeScript("window.core.triggerEvent('" + worldId + "', 'creationCompleted')", null);
                            activity.folderState.manager.executeScript("window.core.triggerEvent('" + worldId + "', 'WORLD_LOADED')", null);
                        }
                    }
                    return;
                }
            default:
                {
                    ResultCallback callback = (ResultCallback) target;
                    try {
                        // A result that is not a map, or fails to parse, is reported as reportError
                        // instead of being thrown.
                        callback.loadResources(JsonParser.toTreeSet((Map) PscHelper.toJava(v8Object)));
                    } catch (Exception e) {
                        callback.reportError();
                    }
                    return;
                }
        }
    }

    @Override
    public void onError(Exception exception) {
        // Type 5 results also go through the default branch of onResult, so target is a
        // ResultCallback on both paths and gets reportError on failure. Every type except 5 does
        // nothing further.
        switch (type) {
            case 3:
                {
                    Logger2.getInstance().getClass();
                    return;
                }
            case 5:
                exception.printStackTrace();
                ((ResultCallback) target).reportError();
                return;
            default:
                return;
        }
    }
}
