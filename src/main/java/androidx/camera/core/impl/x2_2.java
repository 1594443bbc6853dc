package androidx.camera.core.impl;

public interface x2_2 {
}
