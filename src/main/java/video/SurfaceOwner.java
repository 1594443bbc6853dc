/*
 * Keeps a copy-on-write listener list, whose iterators walk a snapshot while others change it,
 * plus the texture and surface, which start null.
 */
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the surface (and its texture) that video players render into; listeners are the device
 * controllers of those players, detached before the surface is released (TaskRunnable kind 19).
 */
public class SurfaceOwner {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
