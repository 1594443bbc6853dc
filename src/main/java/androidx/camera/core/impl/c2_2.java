package androidx.camera.core.impl;

public class c2_2 {
}
