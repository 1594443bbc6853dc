/*
 * Passes the stream to ExifInterface's stream constructor, which reads the Exif metadata and
 * throws IOException when reading fails.
 */
package exifreader;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

// Reads the Exif tags of a JPEG image from a stream.
public class ExifStreamReader extends ExifInterface {

    public ExifStreamReader(InputStream stream) throws IOException {
        super(stream);
    }
}
