package androidx.camera.core.impl;

public class y2_2 {
}
