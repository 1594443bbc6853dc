/*
 * Wraps the given buffer in a new Decoder, which keeps the same ByteBuffer reference; the loader
 * reaches the encoded data only through decoder.
 */
package app.gif;

import java.nio.ByteBuffer;

// Loads the frames of a GIF through its decoder, which holds the encoded GIF bytes.
public class GifFrameLoader {

    public final Decoder decoder;

    public GifFrameLoader(ByteBuffer rawData) {
        this.decoder = new Decoder(rawData);
    }

    // The GIF decoder state: the encoded data.
    public static class Decoder {
        public final ByteBuffer rawData;

        public Decoder(ByteBuffer rawData) {
            this.rawData = rawData;
        }
    }
}
