/*
 * Callback interface whose b receives the reader that has an image ready.
 */
package androidx.camera.core.impl;

/** Told when an image reader has an image available. */
public interface g1_2 {

    void b(h1_2 reader);
}
