package androidx.camera.extensions.internal.sessionprocessor;

public class SyncGroupCompat {
}
