/*
 * A plain mutable holder; the fields keep their defaults (false, null, zero) until assigned.
 */
package w4;

/** The IDX data of a VobSub track: the palette (d), the frame size (e x f) and whether the size was read (b). */
public class a_2 {

    public boolean b;
    public int[] d;
    public int e;
    public int f;
}
