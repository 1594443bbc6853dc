/*
 * Holds three public fields that callers may also assign directly; the no-argument constructor
 * leaves all of them null.
 */
package com.dratazo.sdk.core.ui.manager;

/**
 * The script manager under another of its names (see PSCManager); it also keeps the session id,
 * the root path of the project files and the delegate it was made with.
 */
public abstract class ScriptManagerBase extends l_2 {

    public String sessionId;
    public String rootPath;
    public Delegate delegate;

    public ScriptManagerBase() {
    }

    /**
     * Stores the three arguments as given, without checks, so a null argument stays null.
     */
    public ScriptManagerBase(String sessionId, String rootPath, Delegate delegate) {
        this.sessionId = sessionId;
        this.rootPath = rootPath;
        this.delegate = delegate;
    }
}
