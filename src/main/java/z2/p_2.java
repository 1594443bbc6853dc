/*
 * Holds a reader (e), a sink (f) and a flag; c casts e to PacketReader and continues it into f.
 */
package z2;

import ef.ByteSink;
import lf.PacketReader;

/** A header read step: whether its bytes go into the reader's checksum (b), the reader (e) and the sink reading continues into (f). */
public class p_2 {
    public boolean b;
    public Object e;
    public ByteSink f;

    // Continues reading into the sink.
    public void c() {
        ((PacketReader) e).d(f);
    }
}
