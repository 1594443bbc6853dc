/*
 * Holds the state of one spring-driven value together with the closed-form spring step that moves
 * it. Spring.update returns the position and velocity after a given time. Because it solves the
 * motion exactly, one long step equals many short ones in exact arithmetic. The clamp range starts
 * unbounded.
 */
package animation;

import java.util.ArrayList;

/**
 * A value moved by a spring toward its final position, one frame at a time (by the scheduler's
 * frame step): currentValue and velocity within [minValue, maxValue]; pendingPosition is a new
 * final position set during a frame (Float.MAX_VALUE when none); endRequested skips to the end.
 * Each frame's value goes to the property; the end listeners are told when it comes to rest.
 */
public class AnimatedValue {
    /**
     * One scheduler, created when the class loads, is shared by every AnimatedValue.
     */
    static final AnimationScheduler SCHEDULER = new AnimationScheduler();

    /** The scheduler all animated values run on. */
    public static AnimationScheduler scheduler() {
        return SCHEDULER;
    }

    /** Receives each frame's value. */
    public interface Property {
        void set(float value);
    }

    /** Position and velocity after a step of the spring. */
    public static class MassState {
        public final double value;
        public final double velocity;

        public MassState(double value, double velocity) {
            this.value = value;
            this.velocity = velocity;
        }
    }

    /** A damped spring pulling toward finalPosition. */
    public static class Spring {
        public double finalPosition;
        public double stiffness = 1500.0;
        public double dampingRatio = 0.5;
        // At rest when slower and nearer to the final position than these.
        public double velocityThreshold = 1.0;
        public double valueThreshold = 0.01;

        /** Where a mass at value with velocity is deltaMs later (solution of the spring's motion). */
        public MassState update(long deltaMs, double value, double velocity) {
            // Converts milliseconds to seconds; x0 is the offset from finalPosition, so the spring
            // is solved around zero.
            double t = deltaMs / 1000.0;
            double x0 = value - finalPosition;
            // With an implied unit mass, the natural frequency is sqrt(stiffness): the default of
            // 1500 gives about 38.73 rad/s.
            double w = Math.sqrt(stiffness);
            double z = dampingRatio;
            double x;
            double v;
            // A damping ratio above 1 uses two decaying exponentials, exactly 1 uses the critical
            // form, and below 1 uses a decaying oscillation. The defaults take the last branch.
            if (z > 1.0) {
                double r = w * Math.sqrt(z * z - 1.0);
                double g1 = -z * w - r;
                double g2 = -z * w + r;
                // a and b are chosen so that a + b equals x0 and a·g1 + b·g2 equals the starting
                // velocity.
                double a = x0 - (g1 * x0 - velocity) / (g1 - g2);
                double b = (g1 * x0 - velocity) / (g1 - g2);
                x = a * Math.exp(g1 * t) + b * Math.exp(g2 * t);
                v = a * g1 * Math.exp(g1 * t) + b * g2 * Math.exp(g2 * t);
            } else if (z == 1.0) {
                double a = x0;
                double b = velocity + w * x0;
                x = (a + b * t) * Math.exp(-w * t);
                v = (b - w * (a + b * t)) * Math.exp(-w * t);
            } else {
                // Example: the defaults give wd = 38.73 × sqrt(0.75) ≈ 33.54 rad/s, and at deltaMs
                // 0 the result equals the input value and velocity.
                double wd = w * Math.sqrt(1.0 - z * z);
                double a = x0;
                double b = (z * w * x0 + velocity) / wd;
                double e = Math.exp(-z * w * t);
                x = e * (a * Math.cos(wd * t) + b * Math.sin(wd * t));
                v = -z * w * x + e * (-wd * a * Math.sin(wd * t) + wd * b * Math.cos(wd * t));
            }
            return new MassState(x + finalPosition, v);
        }
    }

    public final Spring spring = new Spring();
    public Property property;
    public float currentValue;
    public float velocity;
    public float minValue = -Float.MAX_VALUE;
    public float maxValue = Float.MAX_VALUE;
    public float pendingPosition = Float.MAX_VALUE;
    public boolean endRequested;
    public boolean running;
    public boolean startValueSet;
    public long lastFrameTime;
    public final ArrayList<Object> endListeners = new ArrayList<>();

    /**
     * Without a property, the value is dropped silently.
     */
    public void applyValue(float value) {
        if (property != null) {
            property.set(value);
        }
    }
}
