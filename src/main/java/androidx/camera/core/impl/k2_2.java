/*
 * Callback that reports a failed session together with its configuration and cause.
 */
package androidx.camera.core.impl;

/** Told when the capture session of a session configuration failed. */
public interface k2_2 {

    void a(o2_2 sessionConfig, l2_2 error);
}
