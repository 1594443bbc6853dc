/*
 * Supplies the force law for i_2's integrator: a pull toward finalPosition plus damping scaled by
 * the ratio, and isAtEquilibrium decides when the animation stops.
 */
package h2;

/**
 * A spring pulling towards a final position: stiffness and damping ratio (default: medium
 * stiffness 1500, damping ratio 0.5).
 */
public class j_2 {

    public float finalPosition;
    public float stiffness = 1500.0f;
    public float dampingRatio = 0.5f;

    public j_2(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    /** The acceleration of the spring at the value moving at the velocity. */
    public float acceleration(float value, float velocity) {
        // This is the natural frequency for unit mass; stiffness 1500 gives about 38.7.
        float omega = (float) Math.sqrt(this.stiffness);
        return -this.stiffness * (value - this.finalPosition) - 2.0f * this.dampingRatio * omega * velocity;
    }

    /** At rest: close to the final position and nearly still. */
    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(velocity) < 0.5f && Math.abs(value - this.finalPosition) < 0.1f;
    }
}
