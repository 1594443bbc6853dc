/*
 * A thin subclass of the platform ExifInterface that reads from a stream, and parse failures
 * surface as IOException.
 */
package app.exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

// The Exif metadata of an image read from a stream (orientation and other tags).
public class ExifData extends ExifInterface {

    public ExifData(InputStream stream) throws IOException {
        super(stream);
    }
}
