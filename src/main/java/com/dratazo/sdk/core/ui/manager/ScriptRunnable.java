/*
 * Runs one script on the V8 runtime of a PSCV8Manager, either on its own or wrapped so its value
 * is reported under a fresh id.
 */
package com.dratazo.sdk.core.ui.manager;

import java.util.UUID;

public class ScriptRunnable implements Runnable {

    public final String script;
    public final ScriptManagerBase.ResultCallback callback;
    public final PSCV8Manager owner;

    public ScriptRunnable(PSCV8Manager owner, ScriptManagerBase.ResultCallback callback, String script) {
        this.owner = owner;
        this.callback = callback;
        this.script = script;
    }

    @Override
    public void run() {
        if(callback == null) {
            owner.runtime.executeVoidScript(script + ";");
        } else {
            // A random UUID gives each run a distinct key in pendingCallbacks; resolveCallback
            // later looks this key up and removes it.
            final String callbackId = UUID.randomUUID().toString();
            owner.pendingCallbacks.put(callbackId, callback);
            owner.runtime.executeVoidScript("receivedFromJavascript(\"" + callbackId + "\", " + script +");");
        }
    }
}
