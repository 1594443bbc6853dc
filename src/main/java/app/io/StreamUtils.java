/*
 * copy is the core loop; readBytes buffers a stream into memory through it and readString decodes
 * that buffer. None of them closes the stream.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Stream helpers. */
public final class StreamUtils {
    /** Size of the copy buffer. */
    public static final int bufferSize = 8192;

    private StreamUtils() {
    }

    /** Copies everything from in to out; the streams stay open. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int n;
        // read returns -1 only at end of stream; a count of 0 writes nothing and loops on.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Reads the rest of the stream. */
    public static byte[] readBytes(InputStream in) throws IOException {
        // The whole rest of the stream is held in memory, so its size is bounded by the heap.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /** Reads the rest of the stream as UTF-8 text. */
    public static String readString(InputStream in) throws IOException {
        // Malformed UTF-8 bytes become replacement characters rather than throwing.
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }
}
