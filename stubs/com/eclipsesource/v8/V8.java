// Stand-in for J2V8's V8 runtime (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

/**
 * A script runtime: a Rhino global scope that is also the runtime's global object.
 */
public class V8 extends V8Object {

    /** Creates a runtime whose global object is also reachable under globalAlias. */
    public static V8 createV8Runtime(String globalAlias) {
        Context cx = enter();
        try {
            ScriptableObject scope = cx.initStandardObjects();
            V8 runtime = new V8(scope);
            if (globalAlias != null) {
                scope.put(globalAlias, scope, scope);
            }
            return runtime;
        } finally {
            Context.exit();
        }
    }

    private V8(ScriptableObject scope) {
        super(null, scope);
        this.runtime = this;
    }

    /** Runs a script in the global scope and drops its result. */
    public void executeVoidScript(String script) {
        Context cx = enter();
        try {
            cx.evaluateString(object, script, "script", 1, null);
        } finally {
            Context.exit();
        }
    }

    /** Gives up the global scope; the runtime can not be used afterwards. */
    public void release(boolean reportMemoryLeaks) {
        // The flag is ignored and nothing is checked; J2V8 throws when it is true and handles are
        // still unreleased.
        release();
    }

    /** Enters a Rhino context on the calling thread: interpreted, ES6; leave it with Context.exit(). */
    public static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }
}
