package androidx.camera.core.impl;

public class o2_2 {
}
