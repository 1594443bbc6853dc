package androidx.camera.core.impl;

public interface l_2 {
}
