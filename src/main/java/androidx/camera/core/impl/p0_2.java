package androidx.camera.core.impl;

public class p0_2 {
}
