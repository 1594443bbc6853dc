// Stand-in for J2V8's V8Array (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

/**
 * A Java handle on a script array.
 */
public class V8Array extends V8Object {

    V8Array(V8 runtime, Scriptable array) {
        super(runtime, array);
    }

    /** Number of elements. */
    public int length() {
        return (int) ((NativeArray) object).getLength();
    }

    /** The element at index, converted as V8Object.toJava does; null past the end. */
    public Object get(int index) {
        return toJava(runtime, object.get(index, object));
    }
}
