package androidx.camera.core.impl;

public class n1_2 {
}
