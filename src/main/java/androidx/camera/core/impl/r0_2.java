package androidx.camera.core.impl;

public class r0_2 {
}
