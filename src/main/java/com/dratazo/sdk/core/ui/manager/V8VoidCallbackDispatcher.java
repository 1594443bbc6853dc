/*
 * Serves the runtime's void native calls. Each instance is bound to one kind and its owning
 * PSCV8Manager, and invoke reads that kind's arguments by position from the V8Array. Some kinds
 * act at once on the owner's shared state: the ready map, the callback maps, element lookup, the
 * push payload and the executor. Most others convert their arguments to Java values and queue a
 * task carrying this dispatcher onto the main thread. Language changes, startup and the default
 * initialize call reply by running JavaScript through the owner's runScript.
 */
package com.dratazo.sdk.core.ui.manager;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.impl.DeferredAction;

import app.animation.AnimationController;
import app.bindings.AppPaths;
import bindings.Logs;
import tasks.DispatchRunnable;
import app.element.Element;
import app.maptiles.TileTask;
import app.pager.ResultHandler;
import app.pager.TaskDispatcher;
import app.publication2.CallbackTask;
import app.publication2.Project;
import app.publication2.ResourceCallbackTask;
import app.concurrent2.DelayedRender;
import app.tasks.DeferredTask;
import app.ui.PushPayloadView;
import app.notify.DeviceUtils;
import app.notify.PscHelper;
import app.notify.ThreadHelper;

import com.eclipsesource.v8.JavaVoidCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Void callback exposed to the V8 runtime; the kind selects which native function it serves.
 */
public final class V8VoidCallbackDispatcher extends ManagerBridge implements JavaVoidCallback {

    /**
     * Selects the case in invoke; any value outside 0 to 27 runs window.core.initialize().
     */
    public final int kind;
    /**
     * This is the manager whose runtime, activity and shared maps the cases read.
     */
    public final PSCV8Manager owner;

    public V8VoidCallbackDispatcher(PSCV8Manager manager, int callbackKind) {
        super(manager);
        kind = callbackKind;
        owner = manager;
    }

        @Override
        public final void invoke(V8Object v8Object, V8Array v8Array) {
            switch (kind) {
                case 0: {
                    // The map is stored on the loader before the callback runs, so the callback
                    // can read it. A null map is stored too, before the failure is reported.
                    Map rawData = (Map) PscHelper.getV8Value(v8Array.get(0));

                    ResourceCallbackTask resourceCallbackTask = owner.resourceCallback;
                    CallbackTask callback = resourceCallbackTask.callback;
                    resourceCallbackTask.loader.data = rawData;

                    if (rawData != null) {
                        callback.execute();
                    } else {
                        // A null result fails the load with an Unknown PSCException.
                        callback.fail(new PSCException(PSCException.PSCExceptionType.Unknown));
                    }
                    return;
                }
                case 1: {
                    // The argument is read but not used.
                    v8Array.get(0);
                    return;
                }
                case 2: {
                    final String elementId = (String) v8Array.get(0);
                    Logs.get();
                    // Marks the element id as ready; a repeated call only writes TRUE again.
                    owner.readyMap.put(elementId, Boolean.TRUE);
                    return;
                }
                case 3: {
                    String viewId = (String) v8Array.get(0);
                    PSCProjectFolderActivity activity = owner.activity;
                    if (activity != null) {
                        // With no activity the view change is dropped.
                        activity.openFolderContaining(viewId);
                    }
                    return;
                }
                case 4: {
                    String url = (String) v8Array.get(0);
                    Boolean bool = (Boolean) v8Array.get(1);
                    PSCV8Manager manager = owner;
                    // A null url is ignored. Otherwise the activity as read here, the url and the
                    // flag go to the UI thread as DeferredAction kind 19.
                    if (url != null) {
                        PSCProjectFolderActivity activity = manager.activity;
                        ThreadHelper.runOnUiThread(new DeferredAction(activity, url, bool, 19));
                    }
                    return;
                }
                case 5: {
                    final String language = (String) v8Array.get(0);
                    final PSCProjectFolderActivity activity2 = owner.activity;
                    if (activity2 != null) {
                        Project state = activity2.folderState;
                        // Without folder state or its data nothing changes, not even the script's
                        // language.
                        if (state == null || state.data == null) {
                            Logs.get();
                            return;
                        }

                        // The core switches language first, then each world gets a
                        // LANGUAGE_CHANGED event. With viewFolderIds ['v1'], worldIds {v1: ['w1',
                        // 'w2']} and language fr, two scripts run, for w1 and w2, each passing
                        // ['fr'].
                        state.manager.runScript("window.core.changeLanguage('" + language + "');", null);
                        Map viewsWorlds = null;
                        ArrayList<Object> viewsIds = null;
                        try {
                            Object viewFolderIds = activity2.folderState.data.get("viewFolderIds");
                            Object worldIds = activity2.folderState.data.get("worldIds");
                            if (viewFolderIds instanceof ArrayList) {
                                viewsIds = (ArrayList<Object>) viewFolderIds;
                            }
                            if (worldIds instanceof Map) {
                                viewsWorlds = (Map) worldIds;
                            }
                        } catch (Throwable th) {
                            Logs.get();
                            th.getMessage();
                        }
                        // If reading the ids threw, they stay null and the per-world events are
                        // skipped, but the activity task below still runs.
                        if (viewsIds != null && viewsWorlds != null) {
                            int indexViews = 0;
                            while (indexViews < viewsIds.size()) {
                                ArrayList<Object> worlds = (ArrayList<Object>) viewsWorlds.get(viewsIds.get(indexViews));
                                // Folders with no world list are skipped.
                                if (worlds != null) {
                                    for (Object worldId : worlds) {
                                        activity2.folderState.manager.runScript("window.core.triggerEvent('" + worldId + "', 'LANGUAGE_CHANGED', ['" + language + "'])", null);
                                    }
                                }
                                indexViews++;
                            }
                        }
                        // The activity's runWhenReady receives TileTask kind 9 with the new
                        // language.
                        activity2.runWhenReady(new TileTask(9, activity2, language, false));
                        return;
                    }
                    return;
                }
                case 6: {
                    final String elementRef = (String) v8Array.get(0);
                    final String libraryRef = (String) v8Array.get(1);
                    // Kinds 6 to 14 only unpack arguments and queue a task that carries this
                    // dispatcher; the task class and its kind number decide the UI work.
                    ThreadHelper.runOnUiThread(new TaskDispatcher((Object) this, (Object) elementRef, (Object) libraryRef, 1));
                    return;
                }
                case 7: {
                    ThreadHelper.runOnUiThread(new DelayedRender(8, (Object) this, (String) v8Array.get(0), false));
                    return;
                }
                case 8: {
                    final String elementRef = (String) v8Array.get(0);
                    final String libraryRef = (String) v8Array.get(1);
                    ThreadHelper.runOnUiThread(new TaskDispatcher((Object) this, (Object) elementRef, (Object) libraryRef, 2));
                    return;
                }
                case 9: {
                    final String elementRef = (String) v8Array.get(0);
                    final String libraryRef = (String) v8Array.get(1);
                    final String globalName = (String) v8Array.get(2);
                    ThreadHelper.runOnUiThread(new DeferredTask((Object) this, (Object) elementRef, (Object) libraryRef, (Object) globalName, 2));
                    return;
                }
                case 10: {
                    final String elementRef = (String) v8Array.get(0);
                    // The payload is converted with getV8Value here, on the calling thread, before
                    // the task is queued.
                    final Object payload = PscHelper.getV8Value(v8Array.get(1));
                    ThreadHelper.runOnUiThread(new TaskDispatcher(this, elementRef, payload, 3));
                    return;
                }
                case 11: {
                    final String elementRef = (String) v8Array.get(0);
                    final Map payload = (Map) PscHelper.getV8Value(v8Array.get(1));
                    // Handler.post always queues for a later pass of the main looper, even when
                    // called on the main thread.
                    new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, elementRef, payload, 4));
                    return;
                }
                case 12: {
                    final String elementRef = (String) v8Array.get(0);
                    final Map payloadA = (Map) PscHelper.getV8Value(v8Array.get(1));
                    final Map payloadB = (Map) PscHelper.getV8Value(v8Array.get(2));
                    new Handler(Looper.getMainLooper()).post(new DeferredTask(this, elementRef, payloadA, payloadB, 3));
                    return;
                }
                case 13: {
                    final String elementRef = (String) v8Array.get(0);
                    final String libraryRef = (String) v8Array.get(1);
                    final Number callbackNumber = (Number) v8Array.get(2);
                    new Handler(Looper.getMainLooper()).post(new DeferredTask((Object) this, (Object) elementRef, (Object) libraryRef, (Object) callbackNumber, 4));
                    return;
                }
                case 14: {
                    final String elementRef = (String) v8Array.get(0);
                    final String text = (String) v8Array.get(1);
                    new Handler(Looper.getMainLooper()).post(new TaskDispatcher((Object) this, (Object) elementRef, (Object) text, 5));
                    return;
                }
                case 15: {
                    String elementId = (String) v8Array.get(0);
                    Map params = (Map) PscHelper.getV8Value(v8Array.get(1));

                    // An unknown element id does nothing.
                    Element element = owner.findElement(elementId);
                    if (element != null) {
                        element.onAppear(params);

                        if (element instanceof PushPayloadView) {
                            PushPayloadView pushPayloadView = (PushPayloadView) element;
                            // A stored push payload goes to a PushPayloadView when it appears. The
                            // pending flag is passed as it is once and then cleared, so later
                            // appearances get the payload with pending false.
                            if (owner.pushPayload != null) {
                                pushPayloadView.updatePushPayload(owner.pushPayload, owner.pushPending);
                                owner.pushPending = false;
                            }
                        }
                    }
                    return;
                }
                case 16: {
                    String elementId = (String) v8Array.get(0);
                    Map animation = (Map) PscHelper.getV8Value(v8Array.get(1));

                    Element element = owner.findElement(elementId);
                    if (element != null) {
                        // Only an element that is found gets detached.
                        element.onDetach();
                    }
                    return;
                }
                case 17: {
                    // Removal by element id is left entirely to the manager.
                    owner.removeElement((String) v8Array.get(0));
                    return;
                }
                case 18: {
                    final String elementRef = (String) v8Array.get(0);
                    final String text = (String) v8Array.get(1);
                    final ArrayList items = (ArrayList) PscHelper.getV8Value(v8Array.get(2));
                    // A null items list queues nothing.
                    if (items != null) {
                        new Handler(Looper.getMainLooper()).post(new DeferredTask((Object) this, (Object) elementRef, (Object) text, (Object) items, 5));
                    }
                    return;
                }
                case 19: {
                    final String elementRef = (String) v8Array.get(0);
                    final String text = (String) v8Array.get(1);
                    final Object defaults = PscHelper.getV8Value(v8Array.get(2));
                    new Handler(Looper.getMainLooper()).post(new DeferredTask((Object) this, (Object) elementRef, (Object) text, defaults, 6));
                    return;
                }
                case 20: {
                    String elementId = (String) v8Array.get(0);
                    String identifier = (String) v8Array.get(1);

                    final PSCV8Manager manager = owner;
                    Element element = manager.findElement(elementId);
                    if (element != null) {
                        element.registerListener(identifier, new ItemsDispatcher(manager, elementId, identifier));
                    }
                    return;
                }
                case 21: {
                    String elementId = (String) v8Array.get(0);
                    String identifier = (String) v8Array.get(1);

                    Element element = owner.findElement(elementId);
                    if (element != null) {
                        element.removeProperty(identifier);
                    }
                    return;
                }
                case 22: {
                    String elementId = (String) v8Array.get(0);
                    // Arguments arrive as element id, items, delay, transition, so index 2 is read
                    // before index 1.
                    final Number delayMs = (Number) v8Array.get(2);
                    final ArrayList v8Items = (ArrayList) PscHelper.getV8Value(v8Array.get(1));
                    Map transition = (Map) PscHelper.getV8Value(v8Array.get(3));

                    // A null items list queues nothing; the delay and the transition go to
                    // ManagerTask kind 0 unchanged, even when null.
                    if (v8Items != null) {
                        PSCV8Manager manager = owner;
                        ThreadHelper.runOnUiThread(new ManagerTask(manager, v8Items, delayMs, transition, elementId, 0));
                    }
                    return;
                }
                case 23: {
                    String elementId = (String) v8Array.get(0);
                    final String animationId = (String) v8Array.get(1);
                    final Map animationProperties = (Map) PscHelper.getV8Value(v8Array.get(2));
                    final Number repeatCount = (Number) v8Array.get(3);

                    // Null properties skip the whole case, including the start post.
                    if (animationProperties != null) {
                        PSCV8Manager manager = owner;
                        // The repeat count and a null last argument go to the manager, which may
                        // return null.
                        AnimationController animationController = manager.createAnimationController(elementId, animationId, animationProperties, repeatCount, null);
                        if (animationController != null) {
                            // When its animator ends, the element's animate actions run (DeferredTask
                            // kind 1); the callback is kept by the animation's id until then.
                            DeferredTask ended = new DeferredTask(manager, animationId, new state.BooleanHolder(), (Object) elementId, 1);
                            // Entries are keyed by animation id, so a second animation with the
                            // same id replaces the first entry.
                            manager.animationCallbacks.put(animationId, ended);
                            animationController.getValueAnimator().addListener(new PendingAnimationListener(manager, animationId, ended));
                        }
                        // Kind 2 takes the default branch of V8RunnableDispatcher, which prepares,
                        // hooks and starts the animation on the main looper.
                        new Handler(Looper.getMainLooper()).post(new V8RunnableDispatcher(animationController, 2));
                    }
                    return;
                }
                case 24: {
                    V8Function callback = (V8Function) v8Array.get(0);
                    Number delayMs = (Number) v8Array.get(1);

                    ScheduledExecutorService scheduler = owner.executor;
                    // With no live executor the timeout can never fire, so the function handle is
                    // released here; a release error is only logged.
                    if (scheduler == null || scheduler.isShutdown()) {
                        if (callback != null) {
                            try { callback.release(); } catch (Exception e2) { Logs.get(); }
                        }
                        return;
                    }

                    // The delay is in milliseconds, and DispatchRunnable kind 8 holds the callback
                    // until it fires.
                    scheduler.schedule(new DispatchRunnable(8, this, callback, false), delayMs.longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
                case 25: {
                    String callbackId = (String) v8Array.get(0);
                    Object result = v8Array.get(1);

                    // A registered callback gets the result only when it is a V8 object, and null
                    // otherwise. It is then removed, so it fires once.
                    V8Callback callback = (V8Callback) owner.callbacks.get(callbackId);
                    if (callback != null) {
                        if (result instanceof V8Object) {
                            callback.onResult((V8Object) result);
                        } else {
                            callback.onResult(null);
                        }
                        owner.callbacks.remove(callbackId);
                    } else {
                        // A result of executeScript waits in the manager's pending callbacks.
                        owner.resolveCallback.invoke(v8Object, v8Array);
                    }
                    return;
                }
                case 26: {
                    PSCV8Manager manager = owner;
                    boolean isLandscape = manager.landscape;

                    // The viewport size depends on the system UI visibility flags and on
                    // orientation.
                    Point point = DeviceUtils.getViewportSize(manager.sysUiVisibility, isLandscape);
                    // The startup script begins with version, project id, host, page id and
                    // viewport width; point.y and a closing parenthesis are handed on with it. The
                    // result goes to ResultHandler kind 2.
                    final StringBuilder script = new StringBuilder("window.main('").append(AppPaths.getVersion())
                            .append("', '").append(AppPaths.getProjectId()).append("', '");
                    // The host is resolved once from the configuration and then cached.
                    if (AppPaths.popeyeHost == null) {
                        // The psc_popeye_host config value is used when present; otherwise a fixed
                        // default host is stored.
                        String host = PscHelper.getConfigString("psc_popeye_host");
                        if (host != null) {
                            AppPaths.popeyeHost = host;
                        } else {
                            AppPaths.popeyeHost = "https://api.example";
                        }
                    }

                    manager.runScript(android.support.v4.media.session.a_2.w(script.append(AppPaths.popeyeHost)
                            .append("', '").append(manager.pageId).append("', ").append(point.x).append(", "),
                            point.y, ")"), new ResultHandler(manager, 2));

                    return;
                }
                case 27: {
                    V8Array items = (V8Array) v8Array.get(0);
                    final String libraryRef = (String) v8Array.get(1);

                    List list;
                    try {
                        // The finally block closes the V8 array, so its handle is freed even when
                        // conversion throws.
                        list = V8ObjectUtils.toList(items, PscHelper.typeAdapter);
                    } finally {
                        items.close();
                    }

                    // The batch creates and attaches views, so it runs on the UI thread.
                    if (list != null) {
                        ThreadHelper.runOnUiThread(new TaskDispatcher((Object) this, (Object) libraryRef, (Object) list, 7));
                        return;
                    }
                    return;
                }
                default: {
                    // Any kind outside 0 to 27 starts the core through window.core.initialize().
                    owner.runScript("window.core.initialize()", null);
                    return;
                }
            }
        }
}
