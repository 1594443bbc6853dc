/*
 * Holds plain mutable state only. The counts start at zero and both flags start true, as if both
 * events had already been sent.
 */
package androidx.lifecycle;

/**
 * Lifecycle of the whole process: counts of started (a) and resumed (b) activities, whether
 * ON_PAUSE (c) and ON_STOP (d) were sent, and the registry (f) the events go to.
 */
public class i0_2 {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public x_2 f;
}
