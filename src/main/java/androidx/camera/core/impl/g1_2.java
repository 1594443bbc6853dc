package androidx.camera.core.impl;

public class g1_2 {
}
