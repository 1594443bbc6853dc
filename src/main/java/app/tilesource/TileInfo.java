/*
 * Holds a mutable centre point, which stays null until something sets it.
 */
package app.tilesource;

import geo.Point3D;

/**
 * What a loaded tile source tells about itself: its centre, if known.
 */
public class TileInfo {
    public Point3D center;
}
