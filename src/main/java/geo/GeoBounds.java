/*
 * Immutable box of four edge coordinates in degrees; the constructor takes them in north, east,
 * south, west order, which callers must match.
 */
package geo;

/**
 * A geographic box: north and south latitudes, east and west longitudes, in degrees.
 */
public class GeoBounds {
    public final double north;
    public final double east;
    public final double south;
    public final double west;

    public GeoBounds(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }
}
