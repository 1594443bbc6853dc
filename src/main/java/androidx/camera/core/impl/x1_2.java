package androidx.camera.core.impl;

public class x1_2 {
}
