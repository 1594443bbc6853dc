/*
 * Holds one kind, fixed at construction, and implements o4.k_2.
 */
package sk;

/** A merged class; kind 17 is the subtitle decoder for WebVTT (text/vtt). */
public class b_2 implements o4.k_2 {

    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }
}
