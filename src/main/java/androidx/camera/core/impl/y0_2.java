package androidx.camera.core.impl;

public class y0_2 {
}
