package androidx.camera.core.impl;

public class o0_2 {
}
