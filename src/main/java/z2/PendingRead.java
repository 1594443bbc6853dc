/*
 * An immutable pair. The constructor takes the reader first but stores it in e, and stores the
 * sink in c.
 */
package z2;

/** A read waiting for its checksum: the sink to fill (c) and the reader (e). */
public class PendingRead {

    public final Object c;
    public final Object e;

    public PendingRead(Object reader, Object sink) {
        this.e = reader;
        this.c = sink;
    }
}
