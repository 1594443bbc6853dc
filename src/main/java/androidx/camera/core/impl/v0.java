package androidx.camera.core.impl;

public class v0 {
}
