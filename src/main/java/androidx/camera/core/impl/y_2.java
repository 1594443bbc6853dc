package androidx.camera.core.impl;

public interface y_2 {
}
