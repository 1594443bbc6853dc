package androidx.camera.core.impl;

public class f1_2 {
}
