package androidx.camera.core.impl;

public interface h1_2 {
}
