/*
 * Declares the one callback AccelerationSensor calls, with the three axis values taken straight
 * from each sensor event.
 */
package app.sensing;

/** An element fed by the accelerometer: the acceleration on each axis (m/s²). */
public interface AccelerationListener {
    void onAcceleration(float ax, float ay, float az);
}
