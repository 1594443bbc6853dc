/*
 * LoadedCallback subclass that holds the ScriptWebView it was created for; it overrides nothing
 * here.
 */
package app.ui;

import bridge.LoadedCallback;

public final class ProjectPageHandler extends LoadedCallback {

    public final ScriptWebView scriptWebView;

    public ProjectPageHandler(ScriptWebView scriptWebView) {
        super();
        this.scriptWebView = scriptWebView;
    }
}
