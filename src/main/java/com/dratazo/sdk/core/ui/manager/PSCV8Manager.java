/*
 * Bridges a V8 JavaScript runtime to the Android UI: each public callback field is a Java function
 * that script code can call, and script text goes back into V8 through executeScript. A
 * single-threaded scheduled executor owns all V8 work, so scripts, timeouts and runtime release
 * run one at a time on that thread. Callbacks that touch proxies, activities or views move their
 * work to the main thread, either through ThreadUtils or a main-looper Handler, or start it on a
 * background executor. Results of scripts flow back through pendingCallbacks: ScriptRunnable
 * registers a callback under a fresh id, and resolveCallback hands the value over and drops the
 * entry. release tears down proxies and shared maps, then frees the runtime on its own thread.
 */
package com.dratazo.sdk.core.ui.manager;

import components.DataProxy;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.JavaVoidCallback;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;
import com.dratazo.sdk.external.PSCException;

import app.combine.CombinedPromise;
import app.logfactory.LogFactory;
import app.promise.DeferredManagerBase;
import binding.BindResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import loader.ProjectLoadTask;
import loader.ProjectLoader;

import app.notify.JsonUtils;
import app.element.Element;
import app.bindings.Logger2;
import app.download.UriHolder;
import utils.ScreenInfo;
import utils.ThreadUtils;

public class PSCV8Manager extends ScriptManagerBase {


    /**
     * Maps ids made by ScriptRunnable to the callbacks waiting on a script result; an entry lives
     * until resolveCallback delivers that id's value and removes it.
     */
    public HashMap<String, ResultCallback> pendingCallbacks = new HashMap<>();
    public static String sharedString;

    public PSCV8Manager() {
    }

    public PSCV8Manager(String SESSION_ID, String rootPath, Delegate delegate) {
        super(SESSION_ID, rootPath, delegate);

        // One thread means scripts, timeouts and the runtime's release never run at the same time,
        // and tasks start in the order they are queued.
        executor = Executors.newSingleThreadScheduledExecutor();

        // Queued before anything else, so this dispatcher runs ahead of any script later passed to
        // executeScript.
        executor.execute(new V8RunnableDispatcher(this, 0));
    }

    /**
     * Does nothing once release has set the executor to null; a null callback runs the script
     * without waiting for a result.
     */
    public void executeScript(String script, ResultCallback callback) {
        if(executor != null) {
            executor.execute(new ScriptRunnable(this, callback, script));
        }
    }

    /**
     * Drops UI references and shared state first, then frees the runtime; flags and animations are
     * set to null, while storedValues is only emptied and stays usable.
     */
    public void release() {
        activity = null;
        sharedPropertyDelegate = null;

        if (flags != null) {
            flags.clear();
            flags = null;
        }

        if (storedValues != null) {
            storedValues.clear();
        }

        if (animations != null) {
            animations.clear();
            animations = null;
        }

        // Each proxy is cleared before the map is emptied; an exception from any proxy skips
        // clearing the map and is swallowed, so the runtime is still released below.
        try {
            for (Element proxy : proxies.values()) {
                proxy.clear();
            }
            proxies.clear();
        } catch (Exception e) {
            Logger2.getInstance().getClass();
        }

        // The runtime is released as an executor task, so it is freed on the thread that runs
        // scripts and only after the tasks already queued ahead of it.
        if(runtime != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        runtime.release(false);
                    } catch (Exception e) {
                        Logger2.getInstance().getClass();
                    }
                    runtime = null;

                    // shutdownNow runs inside the last task, so timeouts scheduled after this
                    // point are dropped rather than run against a freed runtime.
                    executor.shutdownNow();
                    executor = null;
                }
            });
        } else {
            // With no runtime there is nothing to free on the script thread, so the executor is
            // stopped right away.
            if(executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    //Core callback

    public JavaVoidCallback setTimeoutCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // Script side passes (function, delay in milliseconds); the delay is truncated by
            // longValue, so 250.9 waits 250 ms.
            final V8Function callback = (V8Function) parameters.get(0);
            final Number delay = (Number) parameters.get(1);

            // Scheduling on the script executor makes the timeout run on the same thread as every
            // other script, in turn with them.
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    callback.call(null, null);

                    if (callback != null) {
                        try {
                            // The V8Function handle is released after its one call so the runtime
                            // does not keep it alive.
                            callback.release();
                        } catch (Exception e) {
                            Logger2.getInstance().getClass();
                        }
                    }
                }
            }, delay.longValue(), TimeUnit.MILLISECONDS);
        }
    };

    public JavaVoidCallback resolveCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // Parameters are (callback id, value); an id with no pending entry is ignored.
            final String callbackId = (String) parameters.get(0);
            Object value = parameters.get(1);

            ResultCallback callback = pendingCallbacks.get(callbackId);
            if (callback != null) {
                // Only string results reach the callback; a number, object or undefined arrives as
                // null.
                if (value instanceof String) {
                    callback.onResult((String) value);
                } else {
                    callback.onResult(null);
                }

                // Removing the entry after the call means each id is resolved at most once.
                pendingCallbacks.remove(callbackId);
            }
        }
    };

    public JavaVoidCallback openMainWindow = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // Fields are read once into locals so the checks below all see the same values.
            boolean isLandscape = landscape;
            int orientation = PSCV8Manager.this.orientation;

            Point windowSize;

            // Landscape puts the shorter side in x: a 1080 by 1920 screen gives (1080, 1920);
            // otherwise it gives (1920, 1080).
            if (isLandscape) {
                windowSize = new Point(Math.min(ScreenInfo.screenWidth, ScreenInfo.screenHeight), Math.max(ScreenInfo.screenWidth, ScreenInfo.screenHeight));
            } else {
                windowSize = new Point(Math.max(ScreenInfo.screenWidth, ScreenInfo.screenHeight), Math.min(ScreenInfo.screenWidth, ScreenInfo.screenHeight));
            }

            // retire les éléments système.
            if (orientation == 2) {
                // For orientation 2, landscape subtracts status and navigation bar heights from y,
                // e.g. 1920 - (63 + 126) = 1731; otherwise x loses the navigation bar width and y
                // the status bar height.
                int top = ScreenInfo.statusBarHeight;
                if (isLandscape) {
                    int left = ScreenInfo.navigationBarHeight;
                    windowSize.y = windowSize.y - (left + top);
                } else {
                    int right = ScreenInfo.navigationBarWidth;
                    windowSize.x = windowSize.x - right;
                    windowSize.y = windowSize.y - top;
                }
            }

            // Values are spliced in between single quotes without escaping, so none may contain a
            // quote; the result looks like window.main('<platform>', '<version>', '<language>',
            // '<id>', 1080, 1731).
            String mainWindowScript = "window.main('" + environment.Environment.getPlatform() + "', '" + environment.Environment.getVersion() + "', '" + environment.Environment.getLanguage() + "', '" + mainWindowId + "', " + windowSize.x + ", " + windowSize.y + ")";

            executeScript(mainWindowScript, new MainScriptCallback(PSCV8Manager.this));
        }
    };

    public JavaCallback getSessionValue = new JavaCallback() {
        @Override
        public Object invoke(V8Object receiver, V8Array parameters) {
            // Returns the current sessionValue synchronously to the calling script.
            return sessionValue;
        }
    };

    public JavaVoidCallback runTransaction = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // Parameters are (JSON array of {functionName, args} objects, transaction id); if
            // parsing yields null nothing runs and no completion is reported.
            String commandsJsonString = (String) parameters.get(0);
            final String transactionId = (String) parameters.get(1);

            final ArrayList commands = JsonUtils.fromJson(commandsJsonString, ArrayList.class);

            if (commands != null) {
                // Commands run in array order on the UI thread because they create, change and
                // animate proxies.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList promises = new ArrayList<>();
                        for (HashMap command : (ArrayList<HashMap>) commands) {
                            BindResult promise = null;
                            String functionName = (String) command.get("functionName");
                            ArrayList args = (ArrayList) command.get("args");
                            // Only createProxy returns a BindResult; every other command acts at
                            // once and adds nothing to wait for.
                            if (functionName.equals("createProxy")) {
                                promise = createProxy((String) args.get(0), (HashMap) args.get(1));
                            } else if (functionName.equals("updateProxyData")) {
                                String proxyId = (String) args.get(0);
                                HashMap data = (HashMap) args.get(1);
                                DataProxy proxy = (DataProxy) proxies.get(proxyId);
                                if (proxy != null) {
                                    proxy.updateData(data);
                                }
                            } else if (functionName.equals("addProxy")) {
                                addProxy((String) args.get(0), (String) args.get(1), (Number) args.get(2));
                            } else if (functionName.equals("removeProxy")) {
                                removeProxy((String) args.get(0), (String) args.get(1));
                            } else if (functionName.equals("load")) {
                                String proxyId = (String) args.get(0);
                                Element proxy = proxies.get(proxyId);
                                if (proxy != null) {
                                    proxy.load();
                                }
                            } else if (functionName.equals("unload")) {
                                String proxyId = (String) args.get(0);
                                Element proxy = proxies.get(proxyId);
                                if (proxy != null) {
                                    proxy.unload();
                                }
                            } else if (functionName.equals("clear")) {
                                clearGroup((String) args.get(0));
                            } else if (functionName.equals("callMethod")) {
                                callMethod((String) args.get(0), (String) args.get(1), (ArrayList) args.get(2));
                            } else if (functionName.equals("setProperty")) {
                                setProperty((String) args.get(0), (String) args.get(1), args.get(2));
                            } else if (functionName.equals("getProperty")) {
                                getProperty((String) args.get(0), (String) args.get(1));
                            } else if (functionName.equals("addEventListener")) {
                                String proxyId = (String) args.get(0);
                                String eventName = (String) args.get(1);
                                Element proxy = proxies.get(proxyId);
                                if (proxy != null) {
                                    proxy.registerListener(eventName, new ItemsDispatcher(PSCV8Manager.this, proxyId, eventName));
                                }
                            } else if (functionName.equals("removeEventListener")) {
                                String proxyId = (String) args.get(0);
                                String eventName = (String) args.get(1);
                                Element proxy = proxies.get(proxyId);
                                if (proxy != null) {
                                    proxy.removeProperty(eventName);
                                }
                            } else if (functionName.equals("animateAll")) {
                                animateAll((String) args.get(0), (ArrayList) args.get(1), (Number) args.get(2),
                                        (HashMap) args.get(3));
                            } else if (functionName.equals("animate")) {
                                // Throwing here stops the remaining commands of this transaction,
                                // and no completion is sent for it.
                                throw new RuntimeException("PSCManager: animate not implemented");
                            }
                            if (promise != null) {
                                promises.add(promise);
                            }
                        }
                        // With nothing to wait on, completion is reported straight away, e.g. a
                        // transaction holding only load commands.
                        if (promises.isEmpty()) {
                            runScript("window.core.transactionCompleted('" + transactionId + "')");
                        } else {
                            LogFactory.getLogger(DeferredManagerBase.class);
                            Executors.newCachedThreadPool();
                            BindResult[] promiseArray = (BindResult[]) promises.toArray(new BindResult[promises.size()]);
                            if (promiseArray == null || promiseArray.length == 0) {
                                throw new IllegalArgumentException("Arguments is null or its length is empty");
                            }
                            // Otherwise the transaction id is reported through DispatchCallback
                            // once every created proxy's BindResult is done.
                            new CombinedPromise(promiseArray).done(new DispatchCallback(PSCV8Manager.this, transactionId, 0));
                        }
                    }
                });
            }
        }
    };

    public JavaVoidCallback initializeCore = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            String script = "window.core.initialize()";
            // Asks the script side to initialize its core; runScript is defined in the base class.
            runScript(script);
        }
    };

    public JavaVoidCallback setDataMap = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // The JSON map becomes the project's data even when parsing gives null; the listener
            // then learns of success or failure.
            String stringData = (String) parameters.get(0);
            HashMap object = JsonUtils.fromJson(stringData, HashMap.class);
            // Requires sharedPropertyDelegate to be a ProjectLoadTask, otherwise the cast throws.
            ProjectLoadTask loadTask = (ProjectLoadTask) sharedPropertyDelegate;
            loadTask.project.data = object;
            if (object != null) {
                ProjectLoader.Listener listener = loadTask.listener;
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                ProjectLoader.Listener listener = loadTask.listener;
                if (listener != null) {
                    listener.onFailure(new PSCException(PSCException.PSCExceptionType.Unknown));
                }
            }
        }
    };

    public JavaVoidCallback noOpCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {

        }
    };

    public JavaVoidCallback ignoredCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            String key = (String) parameters.get(0);
        }
    };

    public JavaVoidCallback placeholderCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {

        }
    };

    public JavaVoidCallback markFlag = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // Records the key in flags with Boolean.TRUE; the key is set, never toggled.
            String key = (String) parameters.get(0);
            Logger2.getInstance().getClass();
            flags.put(key, Boolean.TRUE);
        }
    };

    public JavaVoidCallback navigateTo = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String pageComponentId = (String) parameters.get(0);
            // The activity is read once into a local so a release that nulls the field cannot
            // affect the check and the posted task.
            final PSCProjectFolderActivity currentActivity = activity;
            if(currentActivity != null) {
                // The page is a view: it is made and shown on the UI thread.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentActivity.showPage(pageComponentId);
                    }
                });
            }
        }
    };

    public JavaVoidCallback openWebView = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // A null URL is ignored; a URL that resolveShareContent maps to an attachment is
            // opened through that attachment's URI instead.
            String url = (String) parameters.get(0);
            if(url != null) {
                UriHolder attachment = activity.resolveShareContent(url);
                PSCWebViewActivity.openUrl(attachment != null ? attachment.uri.toString() : url, true, true);
            }
        }
    };

    public JavaCallback getCurrentPosition = new JavaCallback() {
        @Override
        public Object invoke(V8Object receiver, V8Array parameters) {
            // Returns 0 when there is no activity or no overlay group.
            int result = 0;

            PSCProjectFolderActivity currentActivity = activity;
            if(currentActivity != null) {
                app.pager.WorldPager player = (app.pager.WorldPager) currentActivity.overlayGroup;
                if(player != null) {
                    result = player.getCurrentPosition();
                }
            }

            return result;
        }
    };

    public JavaVoidCallback changeLanguage = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // The new code is sent to the folder manager's core first, then LANGUAGE_CHANGED is
            // fired for every world id of each view folder, and last for the back and master ids.
            String newLanguageCode = (String) parameters.get(0);
            PSCProjectFolderActivity currentActivity = activity;
            if(currentActivity != null) {
                ((ScriptManagerBase) currentActivity.folderState.manager).runScript("window.core.changeLanguage('" + newLanguageCode + "');");

                ArrayList viewFolderIds = (ArrayList) currentActivity.folderState.data.get("viewFolderIds");
                HashMap worldIds = (HashMap) currentActivity.folderState.data.get("worldIds");

                // Example: viewFolderIds ["v1"] with worldIds {"v1": ["a", "b"]} fires the event
                // for a, then b; folders with no id list are skipped.
                if (viewFolderIds != null && worldIds != null) {
                    for (int i = 0; i < viewFolderIds.size(); i++) {
                        ArrayList ids = (ArrayList) worldIds.get(viewFolderIds.get(i));
                        if (ids != null) {
                            Iterator iterator = ids.iterator();
                            while (iterator.hasNext()) {
                                Object id = iterator.next();
                                String script = "window.core.triggerEvent('" + id + "', 'LANGUAGE_CHANGED', ['" + newLanguageCode + "'])";
                                ((ScriptManagerBase) currentActivity.folderState.manager).runScript(script);
                            }
                        }
                    }
                }

                Object backId = currentActivity.folderState.data.get("backId");
                ((ScriptManagerBase) currentActivity.folderState.manager).runScript("window.core.triggerEvent('" + backId + "', 'LANGUAGE_CHANGED', ['" + newLanguageCode + "'])");

                Object masterId = currentActivity.folderState.data.get("masterId");
                ((ScriptManagerBase) currentActivity.folderState.manager).runScript("window.core.triggerEvent('" + masterId + "', 'LANGUAGE_CHANGED', ['" + newLanguageCode + "'])");
            }
        }
    };

    public JavaVoidCallback shareText = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String message = (String) parameters.get(0);
            final String text = (String) parameters.get(1);

            // The intent is built off the calling thread and then handed to a chooser on the
            // current activity, if there still is one.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    PSCProjectFolderActivity currentActivity = activity;
                    if(currentActivity != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // With text, an attachment found for it is shared as a stream with its
                        // MIME type, otherwise as plain text, and message becomes the subject;
                        // with only a message it is the plain text body; with neither, nothing is
                        // shared.
                        if (text != null) {
                            UriHolder attachment = currentActivity.resolveShareContent(text);
                            if (attachment != null) {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, attachment.uri);
                                shareIntent.setType(attachment.mimeType);
                            } else {
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            }
                            if (message != null) {
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);
                            }
                        } else if (message != null) {
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                        } else {
                            shareIntent = null;
                        }

                        if (shareIntent != null) {
                            currentActivity.startActivity(Intent.createChooser(shareIntent, null));
                        }
                    }
                }
            };

            ThreadUtils.backgroundExecutor.execute(r);
        }
    };

    public JavaVoidCallback openFile = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String file = (String) parameters.get(0);

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    PSCProjectFolderActivity currentActivity = activity;
                    if(currentActivity != null && file != null) {
                        // The background task only checks the activity and file name; opening the
                        // file itself is handed to the UI thread.
                        ThreadUtils.runOnUiThread(new OpenFileRunnable(currentActivity, file));
                    }
                }
            };

            ThreadUtils.backgroundExecutor.execute(r);
        }
    };

    public JavaVoidCallback postShowPopup = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String projectName = (String) parameters.get(0);
            final String parametersString = (String) parameters.get(1);

            // JSON is parsed on the calling thread; the proxy is created later on the main thread,
            // after this call returns to the script.
            final HashMap popupParameters = JsonUtils.fromJson(parametersString, HashMap.class);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    createProxy(projectName, popupParameters);
                }
            };
            mainHandler.post(myRunnable);
        }
    };

    public JavaVoidCallback postUpdateProxyData = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String proxyId = (String) parameters.get(0);
            final HashMap data = JsonUtils.fromJson((String) parameters.get(1), HashMap.class);

            // Handler posts run in order, so successive post* calls reach their proxies in the
            // order the script made them.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // A proxy id that is unknown by the time the task runs is ignored.
                    DataProxy proxy = (DataProxy) proxies.get(proxyId);
                    if (proxy != null) {
                        proxy.updateData(data);
                    }
                }
            };
            mainHandler.post(runnable);
        }
    };

    public JavaVoidCallback postAddProxy = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String proxyId = (String) parameters.get(0);
            final String type = (String) parameters.get(1);
            // The third parameter is passed to addProxy as it is, as a Number.
            final Number pageTemplatePS = (Number) parameters.get(2);

            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    addProxy(proxyId, type, pageTemplatePS);
                }
            };
            mainHandler.post(runnable);
        }
    };

    public JavaVoidCallback postRemoveProxy = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String projectName = (String) parameters.get(0);
            final String type = (String) parameters.get(1);

            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    removeProxy(projectName, type);
                }
            };
            mainHandler.post(runnable);
        }
    };

    /**
     * Unlike the post* callbacks, load, unload and clear run right away on the calling thread.
     */
    public JavaVoidCallback loadProxy = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            String proxyId = (String) parameters.get(0);
            Element proxy = proxies.get(proxyId);
            if (proxy != null) {
                proxy.load();
            }
        }
    };

    public JavaVoidCallback unloadProxy = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            String proxyId = (String) parameters.get(0);
            Element proxy = proxies.get(proxyId);
            if (proxy != null) {
                proxy.unload();
            }
        }
    };

    public JavaVoidCallback clearProxies = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            String groupId = (String) parameters.get(0);
            clearGroup(groupId);
        }
    };

    public JavaVoidCallback postCallMethod = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String proxyId = (String) parameters.get(0);
            final String methodName = (String) parameters.get(1);
            final ArrayList methodParameters = JsonUtils.fromJson((String) parameters.get(2), ArrayList.class);

            // Method arguments must parse to a JSON array; otherwise the call is dropped.
            if (methodParameters != null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        callMethod(proxyId, methodName, methodParameters);
                    }
                };
                mainHandler.post(runnable);
            }
        }
    };

    public JavaVoidCallback postSetProperty = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            final String proxyId = (String) parameters.get(0);
            final String propertyName = (String) parameters.get(1);
            // The value may be any JSON type; it is parsed before being posted to the main thread.
            final Object value = JsonUtils.fromJson((String) parameters.get(2), Object.class);

            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    setProperty(proxyId, propertyName, value);
                }
            };
            mainHandler.post(runnable);
        }
    };

    /**
     * Synchronous: the property is read on the calling thread and returned as a JSON string, or
     * null when there is no value.
     */
    public JavaCallback getPropertyCallback = new JavaCallback() {
        @Override
        public Object invoke(V8Object receiver, V8Array parameters) {
            String proxyId = (String) parameters.get(0);
            String propertyName = (String) parameters.get(1);
            Object value = getProperty(proxyId, propertyName);
            if (value != null) {
                return JsonUtils.toJson(value);
            }
            return null;
        }
    };

    public JavaVoidCallback addEventListenerCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            String proxyId = (String) parameters.get(0);
            String eventName = (String) parameters.get(1);
            Element proxy = proxies.get(proxyId);
            if (proxy != null) {
                // Each registration gets its own ItemsDispatcher tied to the proxy id and event
                // name.
                proxy.registerListener(eventName, new ItemsDispatcher(PSCV8Manager.this, proxyId, eventName));
            }
        }
    };

    public JavaVoidCallback removeEventListenerCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            String proxyId = (String) parameters.get(0);
            String eventName = (String) parameters.get(1);
            Element proxy = proxies.get(proxyId);
            if (proxy != null) {
                // The event name is passed to removeProperty on the proxy.
                proxy.removeProperty(eventName);
            }
        }
    };

    public JavaVoidCallback animateAllCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            String proxyId = (String) parameters.get(0);
            String animationData = (String) parameters.get(1);
            Number duration = (Number) parameters.get(2);
            String options = (String) parameters.get(3);

            // Keyframes must parse to a JSON array or nothing is animated; options that fail to
            // parse are passed on as null.
            ArrayList finalKeyFrames = JsonUtils.fromJson(animationData, ArrayList.class);
            HashMap parameterDictionary = JsonUtils.fromJson(options, HashMap.class);

            if (finalKeyFrames != null) {
                // Runs on the calling thread, not posted to the main thread.
                animateAll(proxyId, finalKeyFrames, duration, parameterDictionary);
            }
        }
    };

    public JavaVoidCallback transactionCallback = new JavaVoidCallback() {
        @Override
        public void invoke(V8Object receiver, V8Array parameters) {
            // Parameters are (id, type, JSON parameter map, duration); the animation is built on
            // the calling thread.
            String id = (String) parameters.get(0);
            String type = (String) parameters.get(1);
            String keyFrames = (String) parameters.get(2);
            Number duration = (Number) parameters.get(3);

            HashMap parameterDictionary = JsonUtils.fromJson(keyFrames, HashMap.class);

            if (parameterDictionary != null) {
                final app.animation.AnimationController transaction = createAnimation(id, type, parameterDictionary, duration, null);

                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // prepare, start and finish run in that order in one main-thread task.
                        transaction.prepare();
                        transaction.start();
                        transaction.finish();
                    }
                };
                mainHandler.post(runnable);
            }
        }
    };

    public static class Console {
        /**
         * Keep stops code shrinking from removing or renaming these methods.
         */
        @Keep
        public void log(String message) {
            Logger2.getInstance().getClass();
        }
        @Keep
        public void error(String message) {
            Logger2.getInstance().getClass();
        }
    }
}
