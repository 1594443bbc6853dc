// Stand-in for J2V8's JavaVoidCallback (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8;

/** Java code called from a script function that returns nothing to the script. */
public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
