/*
 * Mutable holder whose c field stays null until a callback is stored.
 */
package androidx.camera.core.impl;

/** Holds the callback (c) told when a pending connection completes. */
public class p1_2 {

    public Object c;
}
