package androidx.camera.core.impl;

public class x_2 {
}
