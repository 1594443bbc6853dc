/*
 * Mutable geographic point; the two-argument constructor leaves altitude at 0, and the no-argument
 * one leaves all three values at 0.
 */
package geo;

/**
 * A geographic point: latitude and longitude in degrees, and an altitude.
 */
public class Point3D {
    public double latitude;
    public double longitude;
    public double altitude;

    public Point3D() {
    }

    public Point3D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Point3D(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
}
