package androidx.camera.core.impl;

public class Quirks {
}
