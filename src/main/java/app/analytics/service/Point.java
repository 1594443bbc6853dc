/*
 * Holds an immutable pair of float coordinates, both set once in the constructor.
 */
package app.analytics.service;

// A point of an image (pixel coordinates, may be fractional).
public class Point {

    public final float x;

    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
