/*
 * Two public mutable fields and no logic; callers set and read both directly.
 */
package app.holder;

/** A flag with the value it is about (e.g. whether the device is inside a region, and the region). */
public class FlagHolder {
    public boolean flag;
    public Object value;
}
