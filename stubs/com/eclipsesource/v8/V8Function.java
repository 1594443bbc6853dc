// Stand-in for J2V8's V8Function (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * A Java handle on a script function.
 */
public class V8Function extends V8Object {

    V8Function(V8 runtime, Function function) {
        super(runtime, function);
    }

    /**
     * Calls the function with receiver as this (the global object when null) and the elements
     * of parameters as arguments (none when null); returns the result as V8Object.toJava does.
     */
    public Object call(V8Object receiver, V8Array parameters) {
        Context cx = V8.enter();
        try {
            Scriptable thisObj = receiver == null ? runtime.object : receiver.object;
            Object[] args = parameters == null ? new Object[0] : cx.getElements(parameters.object);
            return toJava(runtime, ((Function) object).call(cx, runtime.object, thisObj, args));
        } finally {
            Context.exit();
        }
    }
}
