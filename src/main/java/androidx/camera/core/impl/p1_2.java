package androidx.camera.core.impl;

public class p1_2 {
}
