package androidx.camera.core.impl;

public class e1_2 {
}
