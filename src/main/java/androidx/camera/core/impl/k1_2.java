package androidx.camera.core.impl;

public class k1_2 {
}
