/*
 * Names each tile source and leaves tile fetching to subclasses; each source also carries the
 * optional centre from TileInfo.
 */
package app.tilesource;

import android.graphics.Bitmap;

/**
 * A source of 256-pixel map tiles, addressed by zoom level and x, y tile numbers (y from the top).
 */
public abstract class TileSource extends TileInfo {
    public final String name;

    public TileSource(String name) {
        this.name = name;
    }

    /** The tile's image, or null when the source has none. */
    public abstract Bitmap getTile(int zoom, int x, int y);
}
