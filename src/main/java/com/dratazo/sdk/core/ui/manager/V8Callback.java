/*
 * Receives a V8Object result; subclasses must implement onResult, and onError ignores errors
 * unless overridden.
 */
package com.dratazo.sdk.core.ui.manager;

import com.eclipsesource.v8.V8Object;

public abstract class V8Callback {
    public abstract void onResult(V8Object result);

    public void onError(Exception error) {}
}
