/*
 * Carries seven untyped values as one immutable object; the fields keep constructor order a to g,
 * so builder and reader must agree on what each position holds, and every read needs a cast.
 */
package app.runtime;

/** Seven values kept together (a to g), unpacked by whoever built them. */
public class ValueTuple {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public ValueTuple(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
