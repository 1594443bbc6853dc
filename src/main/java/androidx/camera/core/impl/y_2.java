/*
 * Gives every configuration view its read operations as default methods that forward unchanged to
 * the configuration l() returns, so an implementer supplies only l(). s0_2 itself extends this
 * interface, so the object l() returns must implement these reads itself. An object that returns
 * itself from l() without overriding them recurses until StackOverflowError.
 */
package androidx.camera.core.impl;

import java.util.Set;

import app.multi.SurfaceCallbackTask;

/** Reads a configuration; implementations forward to the configuration l() holds. */
public interface y_2 {

    /** The option of the camera's compatibility id. */
    c_2 O = c_2.a("camerax.core.camera.compatibilityId", Object.class);

    /** The held configuration. */
    s0_2 l();

    /** The priorities the option is set with. */
    default Set B(c_2 option) {
        return l().B(option);
    }

    /** Hands the options to the task. */
    default void T(SurfaceCallbackTask task) {
        l().T(task);
    }

    /** Whether the option is set. */
    default boolean a(c_2 option) {
        return l().a(option);
    }

    /** The highest priority the option is set with. */
    default r0_2 c0(c_2 option) {
        return l().c0(option);
    }

    /** The option's value, or valueIfMissing. */
    default Object d0(c_2 option, Object valueIfMissing) {
        return l().d0(option, valueIfMissing);
    }

    /** The option's value set with the priority; IllegalArgumentException when there is none. */
    default Object h(c_2 option, r0_2 priority) {
        return l().h(option, priority);
    }

    /** The option's value; IllegalArgumentException when it is not set. */
    default Object q(c_2 option) {
        // Use d0 when the option may be absent, since this method throws for a missing option.
        return l().q(option);
    }

    /** The options that are set. */
    default Set r() {
        return l().r();
    }
}
