/*
 * Mutable pair of ints, both starting at 0 until assigned.
 */
package layout;

/** A pair of ints read from a parcel (first, second). */
public class SizeParams {

    public int first;
    public int second;
}
