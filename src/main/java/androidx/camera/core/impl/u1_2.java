package androidx.camera.core.impl;

public class u1_2 {
}
