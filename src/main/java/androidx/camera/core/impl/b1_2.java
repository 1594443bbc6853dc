package androidx.camera.core.impl;

import java.util.Set;

import app.multi.SurfaceCallbackTask;

/** The configuration of an image analysis use case: the backpressure strategy (b; 0 keeps only the latest image). */
public class b1_2 implements y2_2 {

    public static final c_2 b = c_2.a("camerax.core.imageAnalysis.backpressureStrategy", Integer.class);

    public final u1_2 config;

    public b1_2(u1_2 config) {
        this.config = config;
    }

    @Override
    public s0_2 l() {
        return this.config;
    }

    @Override
    public Set B(c_2 option) {
        return this.config.B(option);
    }

    @Override
    public void T(SurfaceCallbackTask task) {
        this.config.T(task);
    }

    @Override
    public boolean a(c_2 option) {
        return this.config.a(option);
    }

    @Override
    public r0_2 c0(c_2 option) {
        return this.config.c0(option);
    }

    @Override
    public Object d0(c_2 option, Object valueIfMissing) {
        return this.config.d0(option, valueIfMissing);
    }

    @Override
    public Object h(c_2 option, r0_2 priority) {
        return this.config.h(option, priority);
    }

    @Override
    public Object q(c_2 option) {
        return this.config.q(option);
    }

    @Override
    public Set r() {
        return this.config.r();
    }
}
