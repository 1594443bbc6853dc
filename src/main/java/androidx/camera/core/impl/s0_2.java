package androidx.camera.core.impl;

public class s0_2 {
}
