/*
 * Wraps one object in a WeakReference, whose get returns null once the object has been collected.
 */
package app.tiles;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a loaded tile source, so the map does not keep unused sources alive.
 */
public class TileRef {
    public final WeakReference reference;

    public TileRef(Object tile) {
        this.reference = new WeakReference(tile);
    }
}
