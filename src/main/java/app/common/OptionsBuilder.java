/*
 * Holds a kind that is fixed at construction and a flag that callers set afterwards.
 */
package app.common;

/** Options of a purchase flow launch; flag is set when the options apply. */
public class OptionsBuilder {
    public final int kind;
    public boolean flag;

    public OptionsBuilder(int kind, boolean unused) {
        this.kind = kind;
    }
}
