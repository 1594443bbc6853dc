/*
 * Writes byte buffers to files without disturbing the caller's buffer state.
 */
package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Byte buffer helpers.
 */
public class ByteBufferUtil {

    /** Writes the buffer's remaining bytes to the file (replacing it); the buffer's position is kept. */
    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        // The duplicate shares the bytes but has its own position, so writing leaves the caller's
        // position and limit as they were.
        ByteBuffer data = buffer.duplicate();
        try (FileOutputStream out = new FileOutputStream(file); FileChannel channel = out.getChannel()) {
            // A channel write may take fewer bytes than remain, so the loop continues until the
            // duplicate is drained.
            while (data.hasRemaining()) {
                channel.write(data);
            }
        }
    }
}
