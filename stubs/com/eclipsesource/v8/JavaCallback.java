// Stand-in for J2V8's JavaCallback (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8;

/** Java code called from a script function; its result is handed back to the script. */
public interface JavaCallback {
    Object invoke(V8Object receiver, V8Array parameters);
}
