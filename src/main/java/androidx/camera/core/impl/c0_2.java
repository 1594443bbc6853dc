package androidx.camera.core.impl;

public class c0_2 {
}
