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
    Set B(c_2 option);

    /** Hands the options to the task. */
    void T(SurfaceCallbackTask task);

    /** Whether the option is set. */
    boolean a(c_2 option);

    /** The highest priority the option is set with. */
    r0_2 c0(c_2 option);

    /** The option's value, or valueIfMissing. */
    Object d0(c_2 option, Object valueIfMissing);

    /** The option's value set with the priority; IllegalArgumentException when there is none. */
    Object h(c_2 option, r0_2 priority);

    /** The option's value; IllegalArgumentException when it is not set. */
    Object q(c_2 option);

    /** The options that are set. */
    Set r();
}
