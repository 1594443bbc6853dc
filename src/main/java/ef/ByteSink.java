/*
 * writeByte adds one byte to the ByteArrayOutputStream buffer, which grows as needed.
 */
package ef;

import java.io.ByteArrayOutputStream;

/**
 * A growing buffer that bytes are written to, one at a time or from a stream; toByteArray gives
 * what was written.
 */
public class ByteSink extends ByteArrayOutputStream {

    public void writeByte(int b) {
        write(b);
    }
}
