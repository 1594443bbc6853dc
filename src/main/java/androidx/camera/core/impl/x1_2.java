package androidx.camera.core.impl;

import java.util.Set;

import app.multi.SurfaceCallbackTask;

/** The configuration of a preview use case (the fixed options it holds). */
public class x1_2 implements y2_2 {

    public final u1_2 config;

    public x1_2(u1_2 config) {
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
