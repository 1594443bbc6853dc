// Stand-in for J2V8's Releasable (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8;

/** A handle on a script value that its holder gives back when done with it. */
public interface Releasable {
    void release();
}
