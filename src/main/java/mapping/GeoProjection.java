/*
 * Converts between latitude/longitude and pixel positions on a square Web-Mercator world whose
 * side doubles with each zoom step. The static methods work at any zoom, and the instance methods
 * use the snapshot's own zoom. toPixels answers in scroll space, but fromPixels expects absolute
 * world pixels. A scroll-space point therefore needs mapSize / 2 added back before it is converted
 * the other way.
 */
package mapping;

import android.graphics.PointF;
import android.graphics.Rect;

import geo.Point3D;

/**
 * Web-Mercator projection with 256-pixel tiles. World pixels run from 0 to mapSize(zoom);
 * "scroll space" is world pixels minus mapSize / 2, so (0, 0) is the centre of the world.
 * An instance is a snapshot of one viewport: its zoom, its visible rect in scroll space and the
 * offset from its corner to its centre (half the view size).
 */
public class GeoProjection {
    /**
     * Latitudes are clamped to this bound because at ±90 the Mercator y is infinite: a sinLat of
     * ±1 makes the log's argument 0 or divides by zero.
     */
    private static final double MAX_LATITUDE = 85.05112878;

    public final float zoom;
    public final Rect screenRect;
    public final float offsetX;
    public final float offsetY;

    public GeoProjection(float zoom, Rect screenRect, float offsetX, float offsetY) {
        this.zoom = zoom;
        this.screenRect = screenRect;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /** Width (and height) of the world in pixels at a zoom: 256 * 2^zoom. */
    public static long mapSize(float zoom) {
        // Truncates to whole pixels: zoom 0 gives 256, zoom 2 gives 1024, and a fractional zoom of
        // 1.5 gives 724 (from 724.08).
        return (long) (256.0 * Math.pow(2.0, zoom));
    }

    /** The geographic point at absolute world pixels. */
    public static Point3D fromPixels(double x, double y, float zoom) {
        double size = mapSize(zoom);
        double nx = x / size - 0.5;
        double ny = 0.5 - y / size;
        // Inverse Mercator: the vertical middle, y = size / 2, gives ny = 0 and atan(1) = π/4, so
        // latitude 90 - 90 = 0.
        double latitude = 90.0 - 360.0 * Math.atan(Math.exp(-ny * 2.0 * Math.PI)) / Math.PI;
        double longitude = 360.0 * nx;
        return new Point3D(latitude, longitude);
    }

    /** The scroll-space pixels of a latitude and longitude, in reuse when given. */
    public static PointF toPixels(double latitude, double longitude, float zoom, PointF reuse) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double size = mapSize(zoom);
        double x = (longitude + 180.0) / 360.0 * size;
        double sinLat = Math.sin(lat * Math.PI / 180.0);
        // Forward Mercator: latitude 0 gives sinLat 0 and log(1) = 0, so y = size / 2, the middle
        // of the world.
        double y = (0.5 - Math.log((1.0 + sinLat) / (1.0 - sinLat)) / (4.0 * Math.PI)) * size;
        // Writing into reuse avoids allocating a PointF per call, and the same object is returned.
        PointF out = reuse != null ? reuse : new PointF();
        // Shifting by size / 2 puts latitude 0, longitude 0 at (0, 0); at zoom 0, longitude 180
        // lands at x = 256 - 128 = 128.
        out.set((float) (x - size / 2.0), (float) (y - size / 2.0));
        return out;
    }

    /** The scroll-space pixels of a point at this projection's zoom. */
    public PointF toPixels(Point3D point, PointF reuse) {
        return toPixels(point.latitude, point.longitude, this.zoom, reuse);
    }

    /** The scroll-space pixels of a point at this projection's zoom. */
    public PointF pointToPixels(Point3D point, PointF reuse) {
        return toPixels(point.latitude, point.longitude, this.zoom, reuse);
    }
}
