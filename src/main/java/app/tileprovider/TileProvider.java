/*
 * Replaces the held sources all at once: setTileSources clears the list and wraps each given
 * source in a TileRef while holding the list's lock.
 */
package app.tileprovider;

import java.util.ArrayList;

import app.tiles.TileRef;
import app.tilesource.TileSource;

// Tiles of a map view: the tile sources shown, each held weakly by a TileRef. Readers lock the
// list.
public class TileProvider {

    public final ArrayList tiles = new ArrayList();

    public void setTileSources(TileSource[] sources) {
        synchronized (tiles) {
            tiles.clear();
            // A null array leaves the list empty.
            if (sources != null) {
                for (TileSource source : sources) {
                    tiles.add(new TileRef(source));
                }
            }
        }
    }
}
