/*
 * Declares the one callback the orientation sensor calls, with five values per reading in a fixed
 * order.
 */
package app.sensing;

/**
 * An element fed by the orientation sensor: pitch and roll, azimuth (radians) and the two
 * screen-relative gravity components.
 */
public interface MotionListener {
    void onMotion(float angleX, float angleY, float azimuth, float vectorX, float vectorY);
}
