/*
 * Keeps a final reference to the component passed at construction.
 */
package xd;

import rd.f_2;

/**
 * A component built from the rd.f_2 component of a container.
 */
public class d_2 {
    public final f_2 component;

    public d_2(f_2 component) {
        this.component = component;
    }
}
