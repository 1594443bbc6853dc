package androidx.camera.core.impl;

/** Something that reads a configuration held elsewhere (l()). */
public interface d2_2 extends y_2 {
}
