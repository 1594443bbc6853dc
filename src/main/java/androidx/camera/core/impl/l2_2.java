package androidx.camera.core.impl;

public class l2_2 {
}
