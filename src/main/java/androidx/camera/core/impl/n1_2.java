package androidx.camera.core.impl;

/** A configuration that can be changed. */
public interface n1_2 extends s0_2 {

    /** Sets the option with the OPTIONAL priority. */
    void g(c_2 option, Object value);

    /** Sets the option with the priority. */
    void f(c_2 option, r0_2 priority, Object value);
}
