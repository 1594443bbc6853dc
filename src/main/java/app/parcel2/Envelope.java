/*
 * Holds one final payload, fixed at construction.
 */
package app.parcel2;

/** A message posted to a dispatcher with the value it carries. */
public class Envelope {

    public final Object payload;

    public Envelope(Object payload) {
        this.payload = payload;
    }
}
