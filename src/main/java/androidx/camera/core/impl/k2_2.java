package androidx.camera.core.impl;

public class k2_2 {
}
