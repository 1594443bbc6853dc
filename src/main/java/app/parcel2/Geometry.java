/*
 * distance applies Pythagoras: (0, 0) to (3, 4) gives 5.
 */
package app.parcel2;

/** Plane geometry helpers. */
public class Geometry {

    /** The euclidean distance between (x1, y1) and (x2, y2). */
    public static float distance(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2;
        // The squares are taken in double, so they cannot overflow int.
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
