package androidx.camera.core.impl;

/** A configuration: a set of options with their values. */
public interface s0_2 extends y_2 {
}
