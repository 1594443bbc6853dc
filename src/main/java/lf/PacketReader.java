/*
 * Reading state for checksummed packets: a running CRC32, a header flag h, a stored error and the
 * current ByteSink that bytes go to.
 */
package lf;

import ef.ByteSink;
import java.io.IOException;
import java.util.zip.CRC32;

// Reads checksummed packets: the CRC of the bytes read so far is kept in i and compared with
// each packet's stored checksum.
public class PacketReader {
    public final CRC32 i = new CRC32();
    // True while a packet header is being read.
    public boolean h;
    public IOException error;
    public ByteSink sink;

    // The little-endian 16-bit checksum stored in the first two bytes.
    public static short k(byte[] bytes) {
        // Low byte first: {0x34, 0x12} gives 0x1234, and {0xff, 0xff} gives -1 after the short
        // cast.
        return (short) ((bytes[0] & 0xff) | (bytes[1] & 0xff) << 8);
    }

    // Stops reading with the error.
    public void c(IOException e) {
        // This only records the error; nothing here throws it.
        error = e;
    }

    // Continues reading into the sink.
    public void d(ByteSink sink) {
        this.sink = sink;
    }
}
