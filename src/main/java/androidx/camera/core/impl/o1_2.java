package androidx.camera.core.impl;

public class o1_2 {
}
