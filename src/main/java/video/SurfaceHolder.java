/*
 * A plain holder for a texture, its surface and a listener list; the CopyOnWriteArrayList lets the
 * listeners be iterated while other threads add or remove them.
 */
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the surface that video is drawn into (made from a SurfaceTexture) and the listeners whose
 * devices draw into it; a new texture replaces both (DispatchRunnable kind 20).
 */
public class SurfaceHolder {

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
}
