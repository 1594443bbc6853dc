/*
 * Both helpers open file streams, hand them to StreamUtils and let try-with-resources close them,
 * even when the copy or read throws.
 */
package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Copies a file, replacing the destination. */
    public static void copy(File source, File destination) throws IOException {
        // FileOutputStream truncates an existing destination before any byte is copied.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            StreamUtils.copy(in, out);
        }
    }

    /** Reads a whole file. */
    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return StreamUtils.readBytes(in);
        }
    }
}
