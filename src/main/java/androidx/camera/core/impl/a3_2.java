package androidx.camera.core.impl;

public class a3_2 {
}
