/*
 * Runs one of three jobs, chosen by an integer kind, on an untyped target. For a PSCV8Manager it
 * creates the V8 runtime, installs a console, registers the manager's callbacks as global
 * functions and runs the bootstrap script. For a RemoteMessageParts it finishes disabled animators
 * and, if any finished, fires a script event. For any other kind it prepares and starts an
 * AnimationController. The runtime built here is stored on the manager, and
 * V8ValueCallbackDispatcher later builds its returned objects in that runtime.
 */
package com.dratazo.sdk.core.ui.manager;

import com.amazonaws.util.IOUtils;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import app.animation.AnimationController;
import bindings.Logs;
import messaging.RemoteMessageParts;
import app.notify.PscHelper;

import java.io.IOException;
import java.util.Iterator;

/**
 * Runnable whose kind selects the work: set up the V8 runtime, finish pending animations, or run an animation.
 */
public final class V8RunnableDispatcher implements Runnable {

    /**
     * Kind 0 sets up the runtime and kind 1 finishes animators. Every other value, such as the 2
     * posted by V8VoidCallbackDispatcher, starts an animation.
     */
    public final int kind;
    /**
     * run casts this to PSCV8Manager, RemoteMessageParts or AnimationController according to kind;
     * a mismatched pair fails with ClassCastException.
     */
    public final Object target;

        public V8RunnableDispatcher(Object obj, int i) {
            kind = i;
            target = obj;
        }

        @Override
        public final void run() {
            int i = kind;
            switch (i) {
                case 0:
                    PSCV8Manager manager = (PSCV8Manager) target;
                    // Naming the global object window lets browser-style scripts reach
                    // window.core, window.main and the other globals set on it.
                    manager.runtime = V8.createV8Runtime("window");

                    // Scripts always see a pixel ratio of 1, whatever the screen density.
                    manager.runtime.add("devicePixelRatio", 1);
                    PSCV8Manager.Console console = new PSCV8Manager.Console();
                    // The console object is backed by the Java Console, and its log and error each
                    // take one string argument.
                    V8Object log = new V8Object(manager.runtime);
                    manager.runtime.add("console", log);
                    // registerJavaMethod binds the Java method log, with a single String
                    // parameter, to the script name log, so console.log('x') calls Console.log
                    // with "x".
                    log.registerJavaMethod(console, "log", "log", new Class<?>[]{String.class});
                    log.registerJavaMethod(console, "error", "error", new Class<?>[]{String.class});
                    // Releasing drops only this Java handle; scripts can still reach the object as
                    // console.
                    log.release();

                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback25, "receivedFromJavascript");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback0, "getRawData");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback26, "windowLoaded");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).transactionCallback, "transaction");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback28, "coreInstantiated");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback1, "coreInitialized");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback1, "resourceUrlsRetrieved");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback2, "worldCreated");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback1, "worldCleared");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback1, "killAnimate");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback3, "goToView");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback4, "openUrl");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).valueCallback0, "getCurrentWorldIndex");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback5, "changeLanguage");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback6, "share");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback7, "copy");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback8, "save");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback9, "export");

                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback10, "vibrate");

                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback11, "createProxy");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback12, "updateProxyData");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback13, "addProxy");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback14, "removeProxy");

                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback15, "load");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback16, "unload");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback17, "clear");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback18, "callMethod");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback19, "setProperty");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).getPropertyCallback, "getProperty");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).addEventListenerCallback, "addEventListener");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).removeEventListenerCallback, "removeEventListener");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).animateAllCallback, "animateAll");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback23, "animate");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback24, "setTimeout");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).voidCallback27, "commitTransaction");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).valueCallback3, "getProjectData");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).valueCallback2, "AndroidDateFormat");
                    ((PSCV8Manager) target).runtime.registerJavaMethod(((PSCV8Manager) target).navigateTo, "navigateTo");

                    // All native functions are registered above before this runs, so the bootstrap
                    // script can call any of them while it loads.
                    try {
                        V8 v8Runtime = ((PSCV8Manager) target).runtime;
                        // The bootstrap script is loaded from the assets once and cached.
                        if (PSCV8Manager.v8Script == null) {
                            try {
                                // A read failure only prints its trace and leaves the cache null,
                                // so the next setup tries the asset again.
                                PSCV8Manager.v8Script = IOUtils.toString(PscHelper.getApplication().getAssets().open("js/v8.js"));
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        v8Runtime.executeVoidScript(PSCV8Manager.v8Script);
                        return;
                    } catch (Exception e3) {
                        // Any failure while running the script is logged and ends setup; the
                        // runtime and its registered functions stay on the manager.
                        Logs.get();
                        Logs.error("V8RunnableDispatcher", "Bootstrap script could not be loaded or run", e3);
                        return;
                    }
                case 1: {
                    // Every animator whose enabled flag is false is finished, and enabled ones are
                    // left running.
                    Iterator<AnimationController> iterator = ((RemoteMessageParts) target).animators.iterator();
                    boolean finishedAny = false;
                    while (iterator.hasNext()) {
                        AnimationController animator = iterator.next();
                        if (!animator.enabled) {
                            animator.finish();
                            finishedAny = true;
                        }
                    }
                    // The element is told only when at least one animator was finished. With a
                    // task extra of el1, the script run is window.core.triggerEvent('el1',
                    // 'animateAll'), with no result handler.
                    if (finishedAny) {
                        Logs.get();
                        Object extra = ((ManagerTask) ((RemoteMessageParts) target).task).extra;
                        ((PSCV8Manager) ((ManagerTask) ((RemoteMessageParts) target).task).owner).runScript("window.core.triggerEvent('" + ((ManagerTask) ((RemoteMessageParts) target).task).extra + "', 'animateAll')", null);
                        return;
                    }
                    return;
                }
                default: {
                    // This branch is reached when V8VoidCallbackDispatcher posts kind 2 with the
                    // controller it created.
                    AnimationController animation = (AnimationController) target;
                    // Prepare and start on the same pass; finish runs when the value animator
                    // ends (ListenerAdapter kind 2), so the animation runs its duration.
                    animation.prepare();
                    animation.getValueAnimator().addListener(new listeners.ListenerAdapter(animation, 2));
                    animation.start();
                    return;
                }
            }
        }

}
