/*
 * Shared GeoBounds constant spanning ±90 latitude and ±180 longitude degrees.
 */
package app.geo;

import geo.GeoBounds;

public interface WorldBounds {
    GeoBounds worldBounds = new GeoBounds(90.0, 180.0, -90.0, -180.0);
}
