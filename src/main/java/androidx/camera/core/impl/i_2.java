package androidx.camera.core.impl;

// The capture configuration of a camera use case.
public class i_2 {
}
