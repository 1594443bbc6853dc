package androidx.camera.core.impl;

public class b1_2 {
}
