/*
 * Keeps the owning ScriptWebView so that bridge message handling can reach it.
 */
package app.ui;

import bridge.JsMessageHandler;

/**
 * Receives the messages the page of a script web view sends through the JavaScript bridge.
 */
public class BridgeCallback implements JsMessageHandler {

    public final ScriptWebView owner;

    public BridgeCallback(ScriptWebView owner) {
        this.owner = owner;
    }
}
