/*
 * Each call builds a new SurfaceSyncGroup under a fixed name; nothing is cached or reused.
 */
package androidx.camera.extensions.internal.sessionprocessor;

import android.window.SurfaceSyncGroup;

/**
 * Makes the surface sync group a surface change is applied with (Android 14 and later).
 */
public class SyncGroupCompat {

    public static SurfaceSyncGroup create() {
        return new SurfaceSyncGroup("SurfaceViewUpdate");
    }
}
