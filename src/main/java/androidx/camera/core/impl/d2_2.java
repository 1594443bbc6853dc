package androidx.camera.core.impl;

public interface d2_2 {
}
