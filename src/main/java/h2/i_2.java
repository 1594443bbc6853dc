/*
 * Integrates a damped spring on Choreographer frame callbacks. e seeds the position from the
 * holder unless c is set, then posts itself. Each doFrame advances velocity and position using
 * j_2's acceleration, writes the result into the holder and notifies l. At equilibrium the value
 * snaps to the final position, both flags reset and no further frame is posted. m must be set
 * before e, because doFrame dereferences it.
 */
package h2;

import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Moves the value of a holder with a spring, frame by frame, from the start value (a) and start
 * velocity (b), and tells its update listeners (l) of each frame.
 */
public class i_2 implements Choreographer.FrameCallback {

    public final h holder;
    /** The value and velocity. */
    public float a;
    public float b;
    /** Whether the start value (a) was set; otherwise the animation starts from the holder's value. */
    public boolean c;
    /** Running. */
    public boolean f;
    public final ArrayList l = new ArrayList();
    /** The spring (a j_2). */
    public j_2 m;
    public long lastFrameTimeNanos;

    public i_2(h holder) {
        this.holder = holder;
    }

    /** Starts the animation on the main thread's frames; nothing when already running. */
    public void e() {
        if (this.f) {
            return;
        }
        this.f = true;
        if (!this.c) {
            this.a = this.holder.a;
        }
        // Zero marks the first frame, which only records the timestamp and integrates nothing.
        this.lastFrameTimeNanos = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (this.lastFrameTimeNanos != 0) {
            // Small steps keep the integration stable
            float remaining = Math.min((frameTimeNanos - this.lastFrameTimeNanos) / 1e9f, 0.064f);
            while (remaining > 0) {
                float dt = Math.min(remaining, 0.004f);
                // Velocity is updated before position, so the position step already uses the new
                // velocity.
                this.b += this.m.acceleration(this.a, this.b) * dt;
                this.a += this.b * dt;
                remaining -= dt;
            }
        }
        this.lastFrameTimeNanos = frameTimeNanos;
        boolean done = this.m.isAtEquilibrium(this.a, this.b);
        if (done) {
            this.a = this.m.finalPosition;
            this.b = 0;
        }
        this.holder.a = this.a;
        // A copy is iterated so a listener may add or remove listeners during the callback.
        for (Object listener : new ArrayList(this.l)) {
            ((g_2) listener).f(this.a);
        }
        if (done) {
            this.f = false;
            this.c = false;
        } else {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
