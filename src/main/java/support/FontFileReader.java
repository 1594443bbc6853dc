/*
 * Opens a content uri for reading and maps the whole file into memory read-only; any open or IO
 * failure returns null.
 */
package support;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Maps font files into memory. */
public class FontFileReader {

    /** The content of the font file at the uri, mapped read-only; null when it cannot be opened. */
    public static MappedByteBuffer map(Context context, Uri uri) {
        // The descriptor and the stream are both closed on return, but a mapping stays valid after
        // its channel closes, so the returned buffer is still readable.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                // channel.size() is read at the moment of mapping, so the buffer covers the file
                // as it is then.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
