package androidx.camera.core.impl;

public interface c_2 {
}
